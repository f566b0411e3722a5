/*
 * List page of the words in the selected word group. getColumnCount returns the group index
 * selected in WordGroupList, and getItems loads that group's words. onShow stores the selection
 * again, runs the parent's show handling, and then shows either the level view or a
 * feature-unavailable notice.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.FeatureManager;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.ArrayList;
import java.util.List;

public class CategoriesPage extends SortableListPage
{ 
	public CategoriesPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
	}

	@Override
	public int getColumnCount() {
		// Falls back to -1 when no word group list exists.
		return this.getLanguageStore() != null ? this.getLanguageStore().getSelected() : -1;
	}

	@Override
	public void onShow() {
		if(getLanguageStore() != null)
			getLanguageStore().setSelected(getColumnCount());
		super.onShow();   
        this.getStatsBar();
	}
	
	@Override
	public boolean hasHelp() {return true;}
	@Override
	public String getHelpTitle() {return LingoazeApp.getString(R.string.help_title_cats);}	
	@Override
	public String getHelpMessage() {return LingoazeApp.getString(R.string.help_mesg_cats);}	
	
	@Override
	protected List<Pairing> getItems() {
		return this.getLanguageStore() != null ? this.getLanguageStore().getWordsOfGroup(this.getColumnCount()) : new ArrayList<Pairing>();
	}
	
	private void getStatsBar()
	{
		// Enabled only when a FeatureManager exists and reports this page position and group as
		// unlocked; a missing FeatureManager counts as locked.
		boolean isLevelEnabled = this.getFeatures() != null && this.getFeatures().isFeatureEnabled(this.getPosition(), this.getColumnCount());
		if(!isLevelEnabled)
		{
			this.getActivity().showFeatureUnavailable(this.getPosition(), this.getColumnCount());
		}		
		else
		{
			this.getActivity().showLevel(this, this.getColumnCount());	     
		}
	}
	
	public FeatureManager getFeatures()
	{
		return getHost() != null ? getHost().getFeatures() : null;
	}	
}
