/*
 * Wide list page of the items the quiz queue reports as passed, with a plain empty-state message
 * and the game help requested after each show.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.dialog.HelpDialogs;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.List;

public class GamePage extends SortableListPage {	
    
	public GamePage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		this.setEmptyText(LingoazeApp.getString(R.string.page_game_empty_because));	
	}
	
	@Override
	public void onShow() {
		super.onShow();
		HelpDialogs.showGameHelp(this);
	}

	@Override
	public boolean isWide() {
		return true;
	}
	
	@Override
	public boolean hasHelp() {return true;}
	@Override
	public String getHelpTitle() {return LingoazeApp.getString(R.string.help_title_game);}	
	@Override
	public String getHelpMessage() {return LingoazeApp.getString(R.string.help_mesg_game);}	
	
	
	@Override
	protected List<Pairing> getItems() 
	{
		// Items come from QuizQueue through getDataStore(), not from the catalog; the result is
		// null when the host has no progress object.
		return this.getDataStore() != null ? getDataStore().getPassedItems() : null;
	}
}
