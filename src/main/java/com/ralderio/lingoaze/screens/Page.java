/*
 * Base view for every app screen: a vertical LinearLayout that holds the host app, its position
 * and its title, with null-guarded shortcuts to the host's main view, settings, quiz progress,
 * word catalog and word groups. Subclasses override hook methods for width, scrolling, help and
 * content. onShow and reload both route to refreshContent, which does nothing here.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.widget.LinearLayout;

import com.ralderio.lingoaze.LanguagePairManager;
import com.ralderio.lingoaze.LgViewMain;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.QuizQueue;
import com.ralderio.lingoaze.WordCatalog;
import com.ralderio.lingoaze.WordGroupList;
import com.ralderio.lingoaze.dialog.MessageDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class Page extends LinearLayout {
	protected LingoazeApp host;
	private int position;
	protected String title;

	public Page(LingoazeApp host, int position, String title, Context context)
	{
		super(context);
		this.host = host;
		this.position = position;
		this.title = title;
		this.setOrientation(LinearLayout.VERTICAL);		
	}	
	
	public LingoazeApp getHost()
	{
		return host;
	}
	
	public LgViewMain getActivity()
	{
		return getHost() != null ? getHost().getMainView() : null;
	}	
	
	public LanguagePairManager getSettings()
	{
		return getHost() != null ? getHost().getSettings() : null;
	}	
	
	public QuizQueue getDataStore()
	{
		return getHost() != null ? getHost().getProgress() : null;
	}	
	
	public WordCatalog getVocabulary()
	{
		return getHost() != null ? getHost().getCatalog() : null;
	}
	
	/**
	 * Chains through getVocabulary(), so the result is null when either the host or its catalog is
	 * missing.
	 */
	public WordGroupList getLanguageStore()
	{
		return getVocabulary() != null ? getVocabulary().getWordGroups() : null;
	}
	
	
	public int getPosition()
	{
		return position;
	}
	
	/**
	 * Default index 0; list pages override it to pick the group or level they display.
	 */
	public int getColumnCount() {
		return 0;
	}	

	public boolean isVisible() {
		getVisibility();
		return getVisibility() == VISIBLE;
	}	

	public boolean isScrollable()
	{
		return false;
	}
	
	public boolean isFloating()
	{
		return false;
	}
	
	public void showHelp()
	{
		if(hasHelp())
		{
			// Requires getActivity() to be non-null, since its context is passed straight to the
			// dialog; the help title and message go through LingoazeApp.identity before display.
			MessageDialog md = new MessageDialog(LingoazeApp.identity(getHelpTitle()), LingoazeApp.identity(getHelpMessage()), LingoazeApp.getString(R.string.ok), "", "", this.getActivity().getContext());
			md.setIcon(getHelpIcon());
			md.show();
		}
	}

	public boolean isFullScreen() {
		return false;
	}
	
	public void onResume() {	}
	public void onPause() {	}	
	
	public void refreshContent()
	{
		
	}
	
	public void reload() 
	{
		this.refreshContent();
	}
	
	public void onShow()
	{
		// Showing a page always refreshes its content through refreshContent, unless a subclass
		// overrides this method.
		this.refreshContent();
	}
	
	public void onHide()
	{
	}
	
	public boolean isWide() {return false;}
	
	public boolean hasHelp() {return false;}
	public String getHelpTitle() {return "";}	
	public String getHelpMessage() {return "";}	
	public int getHelpIcon() {return R.drawable.act_about;}
	
}
