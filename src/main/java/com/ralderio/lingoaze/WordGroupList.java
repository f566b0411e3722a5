/*
 * Splits the word list into groups, one per category name in the current language pair's string
 * array resource. loadGroups rebuilds the groups from those labels, dropping any words added
 * before, and addWordToGroup files a pairing by group position. Lookups past the list give null,
 * an empty label or an empty list. The selected position is stored separately and is not checked
 * against the group count.
 */
package com.ralderio.lingoaze;

import android.content.Context;

import java.util.ArrayList;

/**
 * Group list splitting the word list into labelled groups
 */
public class WordGroupList{
    protected LingoazeApp host;

    public WordGroupList(LingoazeApp host){
        this.host = host;
    }

    public LanguagePairManager getCurrentSettings() { return (getHost() != null) ? getHost().getSettings() : null; }

    public void setSelected(int value) { selected = value; }

    public void addGroup (WordGroup group) {
        getGroups().add (group);
    }

    /**
     * A position out of range drops the word without notice.
     */
    public void addWordToGroup (Pairing word, int groupIndex) {
        WordGroup grp = getGroup(groupIndex);
        if (grp != null) {
            grp.addWord(word);
        }
    }

    public LingoazeApp getHost() { return host; }

    public String getGroupLabel (int index) {
        WordGroup grp = getGroup(index);
        return (grp != null) ? grp.getLabel() : "" ;
    }

    public ArrayList <WordGroup> getGroups() { return groups; }

    public ArrayList <Pairing> getWordsOfGroup (int index) {
        WordGroup grp = getGroup(index);
        return (grp != null) ? grp.getWords() : new ArrayList<>();
    }

    public int                  getGroupCount() { return (getGroups() != null) ? getGroups().size() : 0; }
    public WordGroup            getGroup(int index){
        return (
                (getGroups() != null) && (index >= 0)
                        && (index < getGroups().size()))
                ? getGroups().get(index)
                :null;
    }


    public int            getSelected      () { return selected ; }
    /**
     * Gives an empty label when the selected position has no group.
     */
    public String      getSelectedLabel () { return getGroupLabel(getSelected()); }

    public String[]  getLabels () {
        String labels[] = {};

        LanguagePairManager mgr = getCurrentSettings();
        if (mgr != null) {
            int resId = mgr.getCategoryNamesRes();
            // A negative resource id leaves the labels empty, as does a missing settings object or
            // context.
            if (resId >= 0) {
                Context currentContext = LgApplication.getAppContext();
                if (currentContext != null) {
                    labels = currentContext.getResources().getStringArray(resId);
                }
            }
        }
        return labels;
    }

    public void loadGroups () {
        // Clearing first keeps repeated loads from appending duplicate groups; the selected
        // position is not reset.
        clearGroups();
        int total = getLabels().length;
        for (int i = 0; i < total; i++) {
            addGroup(new WordGroup(this, i));
        }
    }


    public void clearGroups () {
        if (getGroups() != null && ! getGroups().isEmpty()){
            getGroups().clear();
        }
    }

    private int selected = 0;

    /**
     * The Word list by its groups
     */
    private ArrayList< WordGroup> groups = new ArrayList<>();

}
