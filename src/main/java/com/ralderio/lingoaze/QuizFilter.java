/*
 * Filters the adapter's full item list by a typed query and gives the matches back to the adapter
 * to sort and show. Android's Filter runs performFiltering off the UI thread; it returns all items
 * for a null or empty query, and otherwise the non-null items that matchesQuery accepts.
 * publishResults copies the Pairing elements and calls showSorted. The adapter is given once
 * through the constructor, and without it performFiltering returns empty results and
 * publishResults does nothing.
 */
package com.ralderio.lingoaze;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class QuizFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        LingoazeApp.logMessage("performFiltering with " + constraint);

        FilterResults filterResults = new FilterResults();

        if (getAdapter() != null) {

            // An empty query passes the adapter's own allItems list, not a copy; publishResults
            // then copies it element by element.
            if (constraint == null || constraint.length() == 0) {

                filterResults.values = getAdapter().getAllItems();

                filterResults.count = getAdapter().getAllItems() != null ? getAdapter().getAllItems().size() : 0;
            } else {

                ArrayList<Pairing> filterList = new ArrayList<Pairing>();

                List<Pairing> itemList = getAdapter().getAllItems();

                for (Pairing item : itemList) {

                    // Null entries are skipped, since matchesQuery is called on each item.
                    if (item == null)
                        continue;

                    if (item.matchesQuery(constraint.toString()))
                        filterList.add(item);
                }

                filterResults.values = filterList;
                filterResults.count = filterList.size();
            }
        }

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {

        // Runs on the UI thread. Only Pairing elements are copied over, and showSorted applies
        // the adapter's current sort mode. Zero results show an empty list.
        ArrayList<Pairing> filtered = new ArrayList<Pairing>();

        if (getAdapter() != null) {

            if (results == null || results.count == 0) {

                getAdapter().showSorted(filtered);
            } else {

                Object values = results.values;

                // A values object that is not an ArrayList adds nothing, so the list is shown
                // empty.
                if (results.values instanceof ArrayList)

                    for (int i = 0; i < ((ArrayList) values).size(); i++) {

                        Object elem = ((ArrayList) values).get(i);

                        if (elem instanceof Pairing)
                            filtered.add((Pairing) elem);
                    }

                getAdapter().showSorted(filtered);
            }
        }
    }

    /**
     * The adapter set here is the one getAdapter returns for both filtering steps.
     */
    public QuizFilter(QuizAdapter adapter) {
        super();
        owner = adapter;
    }

    public QuizAdapter getAdapter() {
        return owner;
    }

    private QuizAdapter owner = null;
}
