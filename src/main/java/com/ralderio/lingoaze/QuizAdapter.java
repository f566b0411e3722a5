/*
 * Keeps a quiz list for an Android list view and handles sorting, filtering and row views.
 * setItems stores the full list, sorts a copy by the current mode and shows it through showItems,
 * which refills the ArrayAdapter. applyFilter hands the query to a single QuizFilter, which
 * searches the full list and returns its matches through showSorted, so they are shown in the
 * current sort order. getView builds or reuses QiView rows and records each new one so refreshEgs
 * can later update all of them.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuizAdapter extends ArrayAdapter<Pairing> {

    /**
     * Full item set as last given to setItems; the filter searches this list.
     */
    private List<Pairing> allItems = new ArrayList<Pairing>();
    /**
     * allItems in the current sort order, recomputed by setItems and setSortMode; null when
     * allItems is null or empty.
     */
    private List<Pairing> sortedItems = new ArrayList<Pairing>();
    /**
     * Items the ArrayAdapter shows now, and the list itemAt reads from; may be null after a null
     * or empty list is shown.
     */
    private List<Pairing> visibleItems = new ArrayList<Pairing>();
    /**
     * Each QiView that getView has created, kept so refreshEgs can reach every row.
     */
    private List<QiView> rowViews = new ArrayList<QiView>();
    private SortMode sortMode = SortMode.NONE;

    QuizFilter filter = null;

    public enum SortMode {
        RATING,
        LAST_ANS,
        FAVS,
        ALPHABETIC,
        NONE
    }

    protected LingoazeApp host;

    public void ignoreView(View view) {

}

    public SortMode getSortMode() {
        return sortMode;
    }

    /**
     * Re-sorts both the full list and the current visible list, so an active filter result keeps
     * its contents and only changes order.
     */
    public void setSortMode(SortMode sortType) {

        sortMode = sortType;

        sortedItems = sortItems(getAllItems(), sortType);

        showItems(sortItems(getVisibleItems(), sortType));
    }

    public void applyFilter(String query) {
        getFilter().filter(query);
    }

    /**
     * The list reference is stored as given; sorting works on a copy, so the caller's order stays
     * unchanged.
     */
    public void setItems(List<Pairing> items) {

        allItems = items;

        sortedItems = sortItems(items, getSortMode());

        showItems(sortedItems);
    }

    /**
     * Receives QuizFilter results and applies the current sort mode before showing them.
     */
    public void showSorted(List<Pairing> items) {
        showItems(sortItems(items, getSortMode()));
    }

    public LingoazeApp getHost() {
        return host;
    }

    public LanguagePairManager getSettings() {
        return getHost() != null ? getHost().getSettings(): null;
    }

    public List<Pairing> getAllItems() {

        return allItems;
    }

    public List<Pairing> getVisibleItems() {

        return visibleItems;
    }

    public List<QiView> getRowViews() {
        return rowViews;
    }

    /**
     * Returns a sorted copy, or null when items is null or empty; NONE keeps the input order.
     * Collections.sort is stable, so items that compare equal under a mode keep their earlier
     * relative order.
     */
    private List<Pairing> sortItems(List<Pairing> items, final SortMode mode) {

        List<Pairing> itemsCopy = items != null && !items.isEmpty() ? new ArrayList<Pairing>(items): null;

        if (itemsCopy != null && mode != SortMode.NONE)
            Collections.sort(itemsCopy, new Comparator<Pairing>() {

            @Override
            public int compare(Pairing qi1, Pairing qi2) {

                switch (mode) {

                    case FAVS:
                        return compareByFavorite(qi1, qi2);

                    case LAST_ANS:
                        return compareByLastAnswer(qi1, qi2);

                    case RATING:
                        return compareByRating(qi1, qi2);

                    case ALPHABETIC:
                        return compareByAlphabet(qi1, qi2);
                }

                return 0;
            }
        });

        return itemsCopy;
    }

    private int compareByAlphabet(Pairing qi1, Pairing qi2) {

        return qi1.getFrontStrippedAnswer().compareToIgnoreCase(qi2.getFrontStrippedAnswer());
    }

    /**
     * Favorites sort first; two favorites or two non-favorites compare as 0.
     */
    private int compareByFavorite(Pairing qi1, Pairing qi2) {

        if (qi1 == null || qi2 == null)
            return 0;

        boolean b1 = qi1.isFavorite(), b2 = qi2.isFavorite();

        return b1 ==  b2 ? 0: b1 && !b2 ? -1: 1;
    }

    /**
     * Gives the ascending order Bad, Mid, Good, then None, so the weakest items come first and
     * never-asked items come last. For example, Mid against Bad returns 1, which puts Bad ahead.
     */
    private int compareByRating(Pairing qi1, Pairing qi2) {

        if (qi1 == null || qi2 == null)
            return 0;

        Pairing.Accuracy a1 = qi1.accuracyLevel(), a2 = qi2.accuracyLevel();

        switch(a1) {

            case None:
                switch (a2) {
                    case None:
                        return 0;
                    default:
                        return 1;
                }

            case Bad:
                switch (a2) {

                    case Good:
                        return -1;
                    case Mid:
                        return -1;
                    case Bad:
                        return 0;
                    case None:
                        return -1;
                }
                break;

            case Mid:
                switch (a2) {

                    case Good:
                        return -1;
                    case Mid:
                        return 0;
                    case Bad:
                        return 1;
                    case None:
                        return -1;
                }
                break;

            case Good:
                switch (a2) {

                    case Good:
                        return 0;
                    case Mid:
                        return 1;
                    case Bad:
                        return 1;
                    case None:
                        return -1;
                }
                break;
        }

        return 0;
    }

    /**
     * Gives the order InCorrect, Correct, then None: last answered wrong first, unanswered last.
     * For example, Correct against InCorrect returns 1.
     */
    private int compareByLastAnswer(Pairing qi1, Pairing qi2) {

        if (qi1 == null || qi2 == null)
            return 0;

        switch (qi1.getLastAnswer()) {

            case None:

                switch (qi2.getLastAnswer()) {

                    case Correct:
                    case InCorrect:
                        return 1;
                    case None:
                        return 0;
                }
            break;

            case Correct:

                switch (qi2.getLastAnswer()) {

                    case None:
                        return -1;
                    case Correct:
                        return 0;
                    case InCorrect:
                        return 1;
                }
                break;

            case InCorrect:

                switch (qi2.getLastAnswer()) {

                    case Correct:
                    case None:
                        return -1;
                    case InCorrect:
                        return 0;
                }
                break;
        }

        return 0;
    }

    /**
     * Returns null for an index past the end or when visibleItems is null, rather than throwing.
     */
    private Pairing itemAt(int index) {

        return getVisibleItems() != null && getVisibleItems().size() > index ? getVisibleItems().get(index): null;
    }

    private void attach(LingoazeApp host,  List<Pairing> items) {

        this.host = host;

        setItems(items);
    }

    /**
     * Starts with no items: setItems(null) leaves allItems, sortedItems and visibleItems null and
     * the adapter empty.
     */
    public QuizAdapter(LingoazeApp hostActivity, Context context) {

        super(context, R.layout.lg_view_qi_lvi);

       attach(hostActivity, null);
    }

    /**
     * Replaces the ArrayAdapter's contents with items and points visibleItems at the same list, so
     * itemAt and the adapter's positions agree.
     */
    private void showItems(List<Pairing> items) {

        visibleItems = items;

        clear();

        if (items != null)
        for (Pairing item: items)
            add(item);

        notifyDataSetChanged();
    }

    boolean shouldShowEgs() {

        return getSettings() != null ? getSettings().isExamplesOn(): false;
    }

    /**
     * Created on first use and then reused, so every applyFilter call goes through the same
     * QuizFilter.
     */
    @Override
    public Filter getFilter() {

        if (filter == null)
            filter = new QuizFilter(this);

        return filter;
    }

    @Override
    public View getView(int pos, View toReuse, ViewGroup parent) {

        // The cast requires any reused view to be a QiView made by this method.
        QiView view = (QiView) toReuse;

        Pairing qe = itemAt(pos);

        // Only newly made views are added to rowViews; reused ones receive the new item through
        // setQi.
        if (view == null) {

            view = new QiView(getHost(), qe, getContext(), this);

            getRowViews().add(view);
        }
        else
            view.setQi(qe);

        view.setEgsVisible(shouldShowEgs());

        return view;
    }
    /**
     * Applies the current examples setting to every row view created so far; with no settings
     * available each gets false.
     */
    public void refreshEgs() {

        for (QiView view : getRowViews())
            view.fadeEgs(shouldShowEgs());
    }
}
