/*
 * List page of the user's favourite words, with an HTML empty-state text set in the constructor
 * and the favourites help requested after each show.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.ResourceImageGetter;
import com.ralderio.lingoaze.dialog.HelpDialogs;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.List;

public class FavoritesPage extends SortableListPage {	

	public FavoritesPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		// The empty text is parsed from HTML with a ResourceImageGetter, so unlike GamePage's
		// plain empty text it can carry images.
		this.setEmptyText(CompatTextUtils.fromHtmlWithHandlers(LingoazeApp.getString(R.string.page_favs_empty_because), new ResourceImageGetter(context), null));	
	}
	
	@Override
	boolean isFavsEnabled() {
		return false;
	}	
	
	@Override
	public void onShow() {
		super.onShow();
		HelpDialogs.showFavsHelp(this);
	}

	@Override
	public boolean hasHelp() {return true;}
	@Override
	public String getHelpTitle() {return LingoazeApp.getString(R.string.help_title_favs);}	
	@Override
	public String getHelpMessage() {return LingoazeApp.getString(R.string.help_mesg_favs);}	
	
	
	@Override
	protected List<Pairing> getItems() {
		// Returns null rather than an empty list when the catalog is missing.
		return this.getVocabulary() != null ? getVocabulary().getFavoriteWords() : null;
	}
}
