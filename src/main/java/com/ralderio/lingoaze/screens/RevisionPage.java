/*
 * Feeds the vocabulary's sorted words into the sortable list and asks HelpDialogs for the revision
 * help each time the page is shown, after the base onShow has run; the help title and message come
 * from string resources.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.dialog.HelpDialogs;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.List;

/**
 * The words answered so far, weakest first.
 */
public class RevisionPage extends SortableListPage {

	public RevisionPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
	}

	@Override
	public void onShow() {
		super.onShow();
		HelpDialogs.showRevisionHelp(this);
	}

	@Override
	public boolean hasHelp() {return true;}
	@Override
	public String getHelpTitle() {return LingoazeApp.getString(R.string.help_title_revision);}
	@Override
	public String getHelpMessage() {return LingoazeApp.getString(R.string.help_mesg_revision);}

	@Override
	protected List<Pairing> getItems() {
		// Returns null when no vocabulary is loaded, and refreshContent hands that null to the
		// adapter as it is.
		return this.getVocabulary() != null ? getVocabulary().getSortedWords() : null;
	}
}
