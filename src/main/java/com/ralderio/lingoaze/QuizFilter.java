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

            if (constraint == null || constraint.length() == 0) {

                filterResults.values = getAdapter().getAllItems();

                filterResults.count = getAdapter().getAllItems() != null ? getAdapter().getAllItems().size() : 0;
            } else {

                ArrayList<QuizItem2> filterList = new ArrayList<QuizItem2>();

                List<QuizItem2> itemList = getAdapter().getAllItems();

                for (QuizItem2 item : itemList) {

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

        // Runs on the UI thread. Only QuizItem2 elements are copied over, and showSorted applies
        // the adapter's current sort mode. Zero results show an empty list.
        ArrayList<QuizItem2> filtered = new ArrayList<QuizItem2>();

        if (getAdapter() != null) {

            if (results == null || results.count == 0) {

                getAdapter().showSorted(filtered);
            } else {

                Object values = results.values;

                if (results.values instanceof ArrayList)

                    for (int i = 0; i < ((ArrayList) values).size(); i++) {

                        Object elem = ((ArrayList) values).get(i);

                        if (elem instanceof QuizItem2)
                            filtered.add((QuizItem2) elem);
                    }

                getAdapter().showSorted(filtered);
            }
        }
    }

    public QuizFilter(QuizAdapter adapter) {
        super();
        owner = adapter;
    }

    public QuizAdapter getAdapter() {
        return owner;
    }

    private QuizAdapter owner = null;
}
