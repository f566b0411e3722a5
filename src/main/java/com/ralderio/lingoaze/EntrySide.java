/*
 * Represents one side of an entry, the text before or after "=", split on "(,)" into QuizItem
 * objects that each parse their own part. The side kind decides whether the course's source or
 * target language applies. The side also answers questions about its items as a whole.
 */
package com.ralderio.lingoaze;

import com.ralderio.lingoaze.languages.Language;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class EntrySide {
    public enum SideKind {
        SideSrc, SideDst, SideNone
    }

    private Entry entry;

    private ArrayList<QuizItem> items = new ArrayList<>();
    private SideKind kind = SideKind.SideNone;
    private String text = "";

    public EntrySide(Entry entry, String text, SideKind kind) {
        this.entry = entry;
        this.kind = kind;
        if (LingoazeApp.isDebug())
            this.text = text;

        // The separator is the whole "(,)", not a bare comma. Empty text gives no parts, which
        // logs an error and leaves the side with no items.
        String[] parts = StringUtils.splitByWholeSeparator(text, "(,)");
        if (parts.length < 1) {
            LingoazeApp.getInstance().logError("LgEntrySide cannot parse Str: " + text);
            return;
        }
        for (String part : parts) {
            getItems().add(new QuizItem(this, part));
        }
    }

    boolean isSource() {
        return kind == SideKind.SideSrc;
    }

    // every item of this side has to match every item of the other side
    public boolean covers(EntrySide anotherSide) {
        // When either side is empty no pair is compared, so the result is true.
        boolean match = true;
        outer:
        for (QuizItem item : getItems()) {
            for (QuizItem anItem : anotherSide.getItems()) {
                if (!item.matches(anItem)) {
                    match = false;
                    break outer;
                }
            }
        }
        return match;
    }


    public ArrayList<QuizItem> getItems() {
        return items;
    }


    public LanguagePairManager getCourse() {
        return getEntry() != null ? getEntry().getCourse() : null;
    }

    public Entry getEntry() {
        return entry;
    }

    protected Language getLanguage() {
        LanguagePairManager s = getCourse();
        // Only the source kind gets the source language; target and none both get the target
        // language. Without a course there is no language.
        return s == null ? null : isSource() ? s.getSourceData() : s.getTargetData();
    }


    public boolean hasTag() {
        for (QuizItem qi : getItems()) {
            if (qi.hasArticle())
                return true;
        }
        return false;
    }

    public boolean hasHint() {
        for (QuizItem qi : getItems()) {
            if (qi.hasLabel())
                return true;
        }
        return false;
    }

    /**
     * An empty side counts as plain, since no item lacks an answer.
     */
    public boolean isPlain() {
        for (QuizItem qi : getItems()) {
            if (!qi.hasAnswer())
                return false;
        }
        return true;
    }

    @Override
    public String toString() {
        ArrayList<String> strs = new ArrayList<>();
        for (QuizItem qi : getItems()) {
            if (qi != null) {
                strs.add(qi.toString());
            }
        }
        // Uses the same "(,)" separator the constructor splits on. The padding spaces are trimmed
        // from each answer when the text is parsed again.
        return StringUtils.join(strs, " (,) ");
    }

}
