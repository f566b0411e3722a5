/*
 * Holds the entries parsed from text lines and turns them back into text, one entry per line.
 */
package com.ralderio.lingoaze;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class EntryList {

    protected LingoazeApp app;
    private ArrayList<Entry> entries = new ArrayList<>();

    EntryList(LingoazeApp app) {
        this.app = app;
    }

    public LingoazeApp getApp() {
        return app;
    }

    /**
     * Lines whose entry is not complete are not kept, such as one that failed to split into two
     * sides.
     */
    public void addEntry(String entryStr) {
        Entry entry = new Entry(getApp(), entryStr);
        if (entry.isComplete())
            getEntries().add(entry);
    }

    public WordCatalog getStore() {
        return getApp() != null ? getApp().getCatalog() : null;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    /**
     * The catalog is cleared only when there were entries to drop; an empty list leaves it
     * untouched.
     */
    public void flush() {
        if (getEntries() != null && !getEntries().isEmpty()) {
            getStore().clearWords();
            getEntries().clear();
        }
    }

    public String toText() {
        // Each entry is written through its toString, so the text can be parsed again line by
        // line.
        return StringUtils.join(getEntries(), AppUtils.lineSeparator());
    }

    public ArrayList<String> toStrings() {
        ArrayList<String> result = new ArrayList<>();
        for (Entry e : getEntries()) {
            result.add(e.toString());
        }
        return result;
    }


}
