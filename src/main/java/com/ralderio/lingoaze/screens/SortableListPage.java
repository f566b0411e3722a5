/*
 * Adds three children to the page in order: a bar holding a filter field and a sort spinner, an
 * empty-list text, and a list view, all backed by one QuizAdapter. The spinner's row positions map
 * to sort modes through sortModes, so positions stay right when FAVS is left out. Subclasses
 * supply the rows through getItems, and refreshContent loads them into the adapter and runs any
 * filter text again. Both a sort change and notifyWord go through refreshContent.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralderio.lingoaze.FilterEditText;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.QiView;
import com.ralderio.lingoaze.QuizAdapter;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter field and a sort choice over a list of word rows, with a text for an empty list.
 */
public abstract class SortableListPage extends Page {

	private QuizAdapter adapter;
	private FilterEditText filter;
	private TextView emptyView;
	/**
	 * The modes the spinner offers, in spinner row order. A spinner row picks its mode here,
	 * because the names array is indexed by ordinal instead.
	 */
	private List<QuizAdapter.SortMode> sortModes = new ArrayList<QuizAdapter.SortMode>();

	public SortableListPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		adapter = new QuizAdapter(host, context);

		LinearLayout bar = new LinearLayout(context);
		filter = new FilterEditText(adapter, context);
		// Width 0 with weight 1 gives the filter all the width the spinner leaves.
		bar.addView(filter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		// FAVS is offered only where the page allows it; the labels follow the SortMode order.
		String[] names = context.getResources().getStringArray(R.array.sort_modes);
		ArrayAdapter<String> labels = new ArrayAdapter<String>(context, LingoazeApp.spinnerLayout());
		for (QuizAdapter.SortMode mode : QuizAdapter.SortMode.values()) {
			if (mode != QuizAdapter.SortMode.FAVS || isFavsEnabled()) {
				sortModes.add(mode);
				// The sort_modes array needs one label per SortMode in declaration order. With
				// FAVS (ordinal 2) left out, spinner row 2 shows the label at ordinal 3.
				labels.add(names[mode.ordinal()]);
			}
		}
		Spinner sortChoice = new Spinner(context);
		sortChoice.setAdapter(labels);
		// Starts the spinner on the adapter's current mode, looked up by its row in sortModes
		// rather than by its ordinal.
		sortChoice.setSelection(sortModes.indexOf(adapter.getSortMode()));
		sortChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				adapter.setSortMode(sortModes.get(pos));
				// The list's own order again, so that Unsorted undoes an earlier sort.
				refreshContent();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		bar.addView(sortChoice);
		addView(bar);

		emptyView = new TextView(context);
		emptyView.setText(LingoazeApp.getString(R.string.empty));
		emptyView.setPadding(20, 20, 20, 20);
		addView(emptyView);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		// The list view swaps the empty text in while the adapter has no rows; the text is already
		// a child of the page above the list.
		list.setEmptyView(emptyView);
		// Height 0 with weight 1 gives the list all the height left under the bar and the empty
		// text.
		addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract List<Pairing> getItems();

	public QuizAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void refreshContent() {
		adapter.setItems(getItems());
		// The new rows arrive unfiltered from getItems, so a non-empty query is applied again to
		// keep the shown rows matching it.
		if (filter.getText().length() > 0)
			filter.applyCurrentText();
	}

	public void setEmptyText(CharSequence text) {
		emptyView.setText(text);
	}

	/**
	 * A subclass returns false to drop FAVS from the spinner. It is called from this class's
	 * constructor, so an override runs before the subclass's own fields are set.
	 */
	boolean isFavsEnabled() {
		return true;
	}

	/**
	 * Ignores both arguments and reloads the whole list, so a row that was starred or unstarred is
	 * sorted and filtered again.
	 */
	public void notifyWord(QiView view, boolean wasFav) {
		refreshContent();
	}
}
