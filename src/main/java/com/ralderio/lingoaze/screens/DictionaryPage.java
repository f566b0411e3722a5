/*
 * Dictionary list page showing the session words from WordCatalog. After each show it asks
 * HelpDialogs for the dictionary help. Its help text counts all words and adds a level-pack note
 * while not every feature is enabled.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.FeatureManager;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.dialog.HelpDialogs;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.List;

public class DictionaryPage extends SortableListPage {	
	
	public DictionaryPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
	}	
	
	@Override
	public void refreshContent() {
		super.refreshContent();
	}	
	
	@Override
	public void onShow() {
		super.onShow();
		HelpDialogs.showDictHelp(this);
	}
	

	@Override
	public boolean hasHelp() {return true;}
	@Override
	public String getHelpTitle() {return LingoazeApp.getString(R.string.help_title_dict);}	
	@Override
	public String getHelpMessage() {
		// Uses 5000 in the message when no catalog is available.
		int ttl = this.getVocabulary() != null ? getVocabulary().countAll() : 5000;
		// The install note is appended after a "<p>" tag only when features exist and
		// isAllEnabled() is false.
		return LingoazeApp.format(R.string.help_mesg_dict, ttl) + (this.getFeatures() != null && !this.getFeatures().isAllEnabled() ? "<p>" + LingoazeApp.getString(R.string.help_mesg_install_lev_pack) : "");
		}	
	
	@Override
	protected List<Pairing> getItems() {
		return this.getVocabulary() != null ? getVocabulary().getSessionWords() : null;
	}
	
	public FeatureManager getFeatures()
	{
		return getHost() != null ? getHost().getFeatures() : null;
	}	
}
