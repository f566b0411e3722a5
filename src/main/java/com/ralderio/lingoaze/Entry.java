/*
 * Parses one vocabulary line into two EntrySide objects, a list of Stat records and the Pairing
 * objects built from them. The line has the form source = target, with an optional
 * <<{categories}>> block and an optional {{stats}} block. The constructor works in a fixed order:
 * it cuts out the categories, splits the sides on "=", parses stats sized to the source-by-target
 * item grid, and then builds the pairings. Each pairing is registered in the shared word catalog
 * and, when flagged, in category groups. toString writes the same line format back, so a parsed
 * entry can be saved and read again.
 */
package com.ralderio.lingoaze;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class Entry {

    protected LingoazeApp app;

    /**
     * Kept only in debug mode; otherwise it stays empty.
     */
    String raw = "";
    /**
     * One Stat for each source-target item combination, in the order buildPairings walks them.
     */
    private ArrayList<Stat> stats = new ArrayList<>();
    private String categories = "";
    private ArrayList<Pairing> pairings = new ArrayList<>();

    private EntrySide source;
    private EntrySide target;

    public Entry(LingoazeApp app, String line) {
        this.app = app;
        if (LingoazeApp.isDebug())
            raw = line;

        // The categories block is cut out first, so the later "{{" search and the "=" split see
        // only the rest of the line.
        AppUtils.TextSegment ext = AppUtils.splitAround(line, "<<{", "}>>");
        categories = StringUtils.trimToEmpty(ext.inner);

        String sourceTargetStr = ext.outer;
        String sidesStr = sourceTargetStr;

        // check if stats data present in the string
        if (StringUtils.contains(sourceTargetStr, "{{")) {
            sidesStr = AppUtils.substringBefore(sourceTargetStr, "{{");
        }

        // StringUtils.split drops empty tokens, so "a == b" still yields two parts. A side that
        // itself contains "=" gives three or more parts, and the line is rejected.
        String[] subStrings = StringUtils.split(sidesStr, "=");
        if (subStrings.length != 2) {
            LingoazeApp.getInstance().logError("LgEntry cannot parse Str: " + sourceTargetStr);
            // After this return, source and target stay null and no pairings exist. isComplete
            // then returns false, which EntryList uses to drop the line.
            return;
        }

        source = new EntrySide(this, subStrings[0], EntrySide.SideKind.SideSrc);
        target = new EntrySide(this, subStrings[1], EntrySide.SideKind.SideDst);

        // parseStats must run before buildPairings, which reads the stats list by position. Both
        // rely on source and target being set above.
        parseStats(sourceTargetStr);
        buildPairings();

        // now that we have made pairings, we can verify
        if (getPairings().size() > 1 && hasCategories())
            LingoazeApp.getInstance().logError("Found compound Entry with cats .. data error .. can only have cats on simple entries ie containing exactly one qi");

    }

    /**
     * Adds the pairing to this entry's list and registers it in the app-wide catalog. For flagged
     * pairings, when a section config exists, it also adds the pairing to every group whose id the
     * pairing lists.
     */
    private void addPairing(Pairing pairing) {
        getPairings().add(pairing);
        getStore().addWord(pairing);

        // add to groups if config is set
        if (pairing.isFlagged() && Section.getConfig() != null) {
            pairing.getCategoryIds();

            for (int id : pairing.getCategoryIdList()) {
                Section.getConfig().addWordToGroup(pairing, id);
            }
            Section.getConfig().getGroup(0);
        }
    }


    public LingoazeApp getApp() {
        return app;
    }

    public void parseStats(String sourceTargetStr) {

        // Example: "a (,) b = c" has 2 source items and 1 target item, so limit is 2 and the stats
        // block must hold exactly 2 groups.
        int limit = getSource().getItems().size() * getTarget().getItems().size();
        boolean ok = false;
        String[] statsGroups = {};
        String statsStr = StringUtils.trimToEmpty(StringUtils.substringBetween(sourceTargetStr, "{{", "}}"));
        if (StringUtils.isNotBlank(statsStr)) {
            // Groups are separated by ";". An empty group between two separators is dropped by
            // StringUtils.split rather than counted.
            statsGroups = StringUtils.split(statsStr, ";");
            if (statsGroups.length == limit) {
                ok = true;
            } else {
                LingoazeApp.getInstance().logMessage("--- In LgEntry() expecting " + limit + " StatsGps but found " + statsGroups.length);
            }
        }
        if (ok) {
            for (String s : statsGroups) {
                Stat stat = new Stat(this, s);
                getStats().add(stat);
            }
        } else {
            // A missing or wrongly sized stats block is replaced by limit fresh Stat records, so
            // every combination still has one. When the count mismatches, the block's data is
            // discarded.
            for (int i = 0; i < limit; i++) {
                Stat stat = new Stat(this);
                getStats().add(stat);
            }
        }
    }

    /**
     * True only if each side of this entry covers each side of the other entry. That makes four
     * checks in all, stopping at the first failure.
     */
    public boolean sharesWith(Entry anotherEntry) {
        if (!getTarget().covers(anotherEntry.getTarget())) return false;
        if (!getTarget().covers(anotherEntry.getSource())) return false;
        if (!getSource().covers(anotherEntry.getTarget())) return false;
        return getSource().covers(anotherEntry.getSource());
    }

    public LanguagePairManager getCourse() {
        return getApp() != null ? getApp().getSettings() : null;
    }

    public WordCatalog getStore() {
        return LingoazeApp.getInstance().getCatalog();
    }

    protected boolean isFlagged() {
        // Without settings, entries count as unflagged.
        return getCourse() != null ? getCourse().hasCategories() : false;
    }

    public ArrayList<Pairing> getPairings() {
        return pairings;
    }

    public EntrySide getSource() {
        return source;
    }

    public EntrySide getTarget() {
        return target;
    }

    public ArrayList<Stat> getStats() {
        return stats;
    }

    public String getCategories() {
        return categories;
    }

    public boolean hasCategories() {
        return categories != null && !categories.isEmpty();
    }


    public void buildPairings() {

        ArrayList<QuizItem> sourceItems = getSource().getItems();
        ArrayList<QuizItem> targetItems = getTarget().getItems();

        // In article mode only one side keeps its full item list. Unflagged courses keep just the
        // first source item; flagged ones keep just the first target item.
        if (LanguagePairManager.isArticleMode()) {

            QuizItem first = sourceItems.isEmpty() ? null : sourceItems.get(0);
            QuizItem second = targetItems.isEmpty() ? null : targetItems.get(0);

            if (!isFlagged()) {
                sourceItems = new ArrayList<>();
                sourceItems.add(first);
            } else {
                targetItems = new ArrayList<>();
                targetItems.add(second);
            }

        }

        // k counts the pairings made so far, so the k-th pairing in source-major order takes the
        // k-th stat; past the end of the list it gets a new Stat with no entry. Example: sources
        // a,b and targets x,y give (a,x),(a,y),(b,x),(b,y), using stats 0 to 3.
        int k = 0;
        for (QuizItem si : sourceItems) {
            for (QuizItem ti : targetItems) {
                Stat stat = new Stat();
                if (getStats() != null && getStats().size() > k) {
                    stat = getStats().get(k);
                }
                addPairing(new Pairing(this, si, ti, stat));
                k++;
            }
        }
    }

    public boolean hasTags() {
        return getTarget().hasTag() || getSource().hasTag();
    }

    public boolean hasHints() {
        return getTarget().hasHint() || getSource().hasHint();
    }


    /**
     * Requires both sides to be parsed and every item on them to have a non-blank answer.
     */
    public boolean isComplete() {
        return getSource() != null && getSource().isPlain()
                && getTarget() != null && getTarget().isPlain();
    }

    @Override
    public String toString() {
        String sourceStr = getSource() != null ? getSource().toString() : "";
        String targetStr = getTarget() != null ? getTarget().toString() : "";
        String catsStr = StringUtils.isNotBlank(getCategories()) ? " <<{" + getCategories() + "}>>" : "";
        // Stats are joined with "; ". parseStats splits on ";" and Stat trims each field, so the
        // extra spaces do not disturb re-reading.
        String statsStr = StringUtils.join(getStats().toArray(), "; ");
        String statsBlock = StringUtils.isNotBlank(statsStr) ? " {{" + statsStr + "}}" : "";
        return sourceStr + " = " + targetStr + catsStr + statsBlock;
    }


}
