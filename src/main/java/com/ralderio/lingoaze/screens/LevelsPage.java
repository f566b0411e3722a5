/*
 * List page for the level picked in LevelManager. getColumnCount returns its level index, and
 * getItems loads that level's words. onShow runs the parent's show handling, then shows the level
 * or a feature-unavailable notice. Here getStatsBar returns the host's FeatureManager, and
 * refreshHeader returns its LevelManager.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.FeatureManager;
import com.ralderio.lingoaze.LevelManager;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.List;

public class LevelsPage extends SortableListPage
{
	public LevelsPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
	}
	
	public FeatureManager getStatsBar()
	{
		return getHost() != null ? getHost().getFeatures() : null;
	}
	
	public LevelManager refreshHeader()
	{
		return getHost() != null ? getHost().getLevels() : null;
	}


	@Override
	public int getColumnCount() {
		// Without a LevelManager the index falls back to super.getColumnCount().
		return this.refreshHeader() != null ? this.refreshHeader().getLevelIndex() : super.getColumnCount();
	}

	@Override
	public void onShow() {
		super.onShow();       

		// Runs after super.onShow(), so the level view or notice follows the parent's show
		// handling.
		this.updateStats();
	}
	
	private void updateStats()
	{
		// Locked whenever no FeatureManager exists; otherwise the check uses this page's position
		// and the current level index.
		boolean isLevelEnabled = this.getStatsBar() != null && this.getStatsBar().isFeatureEnabled(this.getPosition(), this.getColumnCount()); 
		if(!isLevelEnabled)
		{
			this.getActivity().showFeatureUnavailable(this.getPosition(), this.getColumnCount());
		}		
		else
		{
			this.getActivity().showLevel(this, this.getColumnCount());	     
		}
	}
	
	@Override
	public boolean hasHelp() {return true;}
	@Override
	public String getHelpTitle() {return LingoazeApp.getString(R.string.help_title_levels);}	
	@Override
	public String getHelpMessage() {return LingoazeApp.getString(R.string.help_mesg_levels);}
	
	@Override
	protected List<Pairing> getItems() {
		// The picked level's words, or null without a level manager.
		return this.refreshHeader() != null ? this.refreshHeader().getLevelItems(getColumnCount()) : null;
	}
}
