/*
 * One labelled bucket of pairings inside a WordGroupList. Its position picks its label from the
 * owner's labels on every call, so a label change shows up without rebuilding the group.
 */
package com.ralderio.lingoaze;

import java.util.ArrayList;

public class WordGroup {
    protected WordGroupList owner;
    public WordGroup(WordGroupList order, int ix) {
        index = ix;
        owner = order;
    }

    private int index = 0;
    private int        getIndex() { return index; }
    public  WordGroupList getOwner(){ return owner; }

    public void addWord (Pairing word) {
        getWords().add (word);
    }
    public ArrayList<Pairing> getWords() { return words; }
    public String               getLabel() {
        String labels[] = getOwner().getLabels();
        int total = labels.length, at = getIndex();
        // Empty when the position is past the end of the label list.
        return (at < total) ? labels[at] : "";
    }

    private ArrayList < Pairing > words  = new ArrayList<>();
}
