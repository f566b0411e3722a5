/*
 * Lets the player start a quiz by picking a category, a level within it, and whether problematic
 * words come first. Category rows map to PageType through Section.typeForIndex, and each category
 * change refreshes the level list. showFor maps a page to a row, then restoreState refreshes the
 * adapters, restores the selections and shows the dialog. On OK a Section built from the
 * selections loads its items into the game's QuizQueue.
 */
package com.ralderio.lingoaze.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.ralderio.lingoaze.LgViewMain;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.ModeAdapter;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.QuizQueue;
import com.ralderio.lingoaze.Section;
import com.ralderio.lingoaze.Section.PageType;
import com.ralderio.lingoaze.WordListAdapter;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.Page;

import java.util.ArrayList;

public class NewGameDialog extends HelpDialog {
	private Spinner categorySpinner, levelSpinner;

	protected LingoazeApp game;
	
	private WordListAdapter levelAdapter;
	private ModeAdapter categoryAdapter; 
	private CheckBox problemFirstBox;

	
	/**
	 * HelpDialog treats the first argument as title and the second as message; the neutral button
	 * opens the new-game help that showHelp sets.
	 */
	public NewGameDialog(LingoazeApp game, Context context) {
		super(LingoazeApp.getString(R.string.new_game), 
				LingoazeApp.getString(R.string.start_new_game_based_on), LingoazeApp.getString(R.string.ok), LingoazeApp.getString(R.string.cancel),
				LingoazeApp.getString(R.string.help), context);
		this.game = game;
		setIcon(R.drawable.act_new);
		this.categorySpinner = new Spinner(context);
		this.levelSpinner  = new Spinner(context);
		// Both adapters are built from getListener, which returns game, so game must be assigned
		// first.
		categoryAdapter = new ModeAdapter(getListener(), context);
		levelAdapter = new WordListAdapter(getListener(), context);
		getCategorySpinner().setAdapter(categoryAdapter );
		getLevelSpinner().setAdapter(levelAdapter);
		
		getCategorySpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int selModeId, long arg3) {
				onCategoryChanged(selModeId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				onCategoryChanged(-1);
			}
		});
		

		LinearLayout dlgLayout = new LinearLayout(context);
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		setView(dlgLayout);
		
		// Ticked by default, so problematic words come first unless the player unticks it.
		problemFirstBox = new CheckBox(context);
		problemFirstBox.setText( context.getString(R.string.ask_problematic_first) );
		problemFirstBox.setChecked(true);
		
		ScrollView scroller = new ScrollView(context);
		LinearLayout.LayoutParams lytParms = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		scroller.setLayoutParams(lytParms);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scroller.addView(contentLayout);
		contentLayout.addView(problemFirstBox);
		
		
		(dlgLayout).addView(categorySpinner);
		(dlgLayout).addView(levelSpinner);
		
		{
			// A fixed 20 by 20 blank view spaces the spinners from the checkbox area.
			View v = new View(getContext());
			v.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
			dlgLayout.addView(v);
		}
		
		(dlgLayout).addView(scroller);
		
		getCategorySpinner().setSelection(defaultIndex());
		getLevelSpinner().setSelection(0);

		showHelp();
		// Before the dialog is created getButton returns null, so here only back and outside-touch
		// cancelling are turned off.
		setCancellable(false);
	}
	
	
	/**
	 * Returns the row of cat in the category spinner, whose rows follow Section.typeForIndex, or
	 * -1 when the spinner does not offer cat.
	 */
	static protected int indexOf(PageType cat) {
		for(int index = 0; index < Section.countAllTypes() ; index++) {
			if (Section.typeForIndex(index) == cat)
				return index;
		}
		return -1;
	}

	/**
	 * Categories where the spinner offers them, else Levels.
	 */
	static int defaultIndex() {
		return indexOf(PageType.Cat) >= 0 ? indexOf(PageType.Cat) : indexOf(PageType.Lev);
	}
	
	/**
	 * Adapters are refreshed before selecting so the hasEntries and isEnabled checks see current
	 * data; cat is a spinner row.
	 */
	private void restoreState(int cat, int l, boolean isScrest) {
		setCancellable(isScrest);
		refreshAdapters();
		// Falls back to the default when hasEntries(cat, 0) is false.
		getCategorySpinner().setSelection( ! hasEntries(cat, 0) ? defaultIndex() : cat);
		// A negative level, or one that the level spinner disables, selects the first entry.
		getLevelSpinner().setSelection(l < 0 || !levelAdapter.isEnabled(l) ? 0 : l);
		show();
	}

	private void onCategoryChanged(int selectedLevel) {
		levelAdapter.refresh();
		boolean empty = isSelectionEmpty();
		// INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift when
		// the category changes.
		levelSpinner.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
	}

	private void refreshAdapters() {
		categoryAdapter.notifyDataSetChanged();
		levelAdapter.refresh();
	}


	private Spinner getCategorySpinner() {
		return categorySpinner;
	}

	private Spinner getLevelSpinner() {
		return levelSpinner;
	}

	/**
	 * isScrest passes through to setCancellable: true allows cancelling and shows Cancel, false
	 * hides it.
	 */
	public void showFor(Page newPage, int lvl, boolean isScrest) {
		PageType selectedMode = PageType.None;
		if (newPage != null) {
			int modeIndex = newPage.getPosition();
			selectedMode = Section.typeForPageId( modeIndex );
		}
		
		// With no page, or when the spinner does not offer its type (None, or Cat for this pair),
		// the current category selection is kept and the first level is taken.
		boolean offered = indexOf(selectedMode) >= 0;
		restoreState( offered ? indexOf( selectedMode ) : getCategorySpinner().getSelectedItemPosition(), offered ? lvl : 0, isScrest);
	}

	public boolean hasEntries(int cat, int lvl) {
		// A missing section counts as having no entries.
		Section lvlItem = Section.forPage(cat, lvl);
		return lvlItem != null ? lvlItem.isEnabled() : false;	}

	/**
	 * The callback is notified first; then a Section is built from the selected type and level
	 * row, the main view's progress is reset, and the queue receives the items, problematic ones
	 * first when the box is ticked.
	 */
	@Override
	protected void notifyPositive() {
		super.notifyPositive();
		Section s = Section.buildSection(getSelectedCat(), getLevelSpinner().getSelectedItemPosition());
		getMainView().resetProgress( );
		ArrayList<Pairing> items = s.getItems();
		
		boolean prioritize = isProblemFirst();

		getProgress().loadItems(items, prioritize);
		
	}

	public void setCancellable(boolean isScrest) {
		setCancelable(isScrest);
		setCanceledOnTouchOutside(isScrest);
		Button btnNo = getButton(DialogInterface.BUTTON_NEGATIVE);

		// INVISIBLE keeps the button row's layout unchanged.
		if (btnNo != null)
			btnNo.setVisibility(isScrest ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Returns the game, not the DialogCallback held by MessageDialog.
	 */
	public LingoazeApp getListener() {
		return game;
	}
	public QuizQueue getProgress() {
		return getListener() != null ? getListener().getProgress() : null;
	}
	public LgViewMain getMainView() {
		return getListener() != null ? getListener().getMainView( ) : null;
	}
	
	
	
	protected boolean isProblemFirst() {
		return problemFirstBox.isChecked();
	}


	/**
	 * True when Section.isStoredList holds for the selected type; the level spinner is then
	 * hidden.
	 */
	boolean isSelectionEmpty() {
		return Section.isStoredList(getSelectedCat());
	}

	public PageType getSelectedCat() {
		return Section.typeForIndex(getCategorySpinner().getSelectedItemPosition());
	}
	
	/**
	 * Only stores the title and text; HelpDialog shows them on a help press, and since its neutral
	 * binding does not dismiss, this dialog stays open.
	 */
	protected void showHelp() {
		setDialogTitle(LingoazeApp.getString( R.string.new_game_help_title ));
		setHelpText(LingoazeApp.getString( R.string.new_game_help ));
	}
 
}
