/*
 * Tracks the currently selected difficulty level and maps level indexes to display names and word
 * lists. Indexes 0 to 3 map to Easy, Mid, Hard and Expert in enum order. Any other index resolves
 * to None, which yields an empty name and an empty word list. The word lists come from the app's
 * WordCatalog, and names come from string resources through LingoazeApp.getString.
 */
package com.ralderio.lingoaze;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.ArrayList;

public class LevelManager {
	
	/**
	 * The declaration order defines the index mapping used by levelAt and getLevelIndex. None must
	 * stay last because getLevelCount leaves it out.
	 */
	public enum Level {
		Lev_Easy,
		Lev_Mid,
		Lev_Hard,
		Lev_Expert,
		None
	}

	protected LingoazeApp app;

	/**
	 * Starts as None until setLevel is called.
	 */
	private Level level = Level.None;
	
	public LevelManager(LingoazeApp manager) {
		this.app = manager;
	}
	
	public LingoazeApp getApp() {
		return app;
	}
	
	public static int getLevelCount() {
		// Subtracts one for the trailing None entry, so the result is 4 with the current enum.
		int levs = Level.values().length;
		return levs - 1;
	}
	
	public String getLevelName(int indx) {
		return getLevelName(levelAt(indx));
	}
	
	public String getLevelName(Level l) {
		// None has no case, so it yields an empty string.
		String s = "";
		switch (l) {
			case Lev_Easy:
				s = LingoazeApp.getString(R.string.popup_menu_lev_easy);
				break;
			case Lev_Expert:
				s = LingoazeApp.getString(R.string.popup_menu_lev_expert);
				break;
			case Lev_Hard:
				s = LingoazeApp.getString(R.string.popup_menu_lev_hard);
				break;
			case Lev_Mid:
				s = LingoazeApp.getString(R.string.popup_menu_lev_mid);
				break;
		}
		return s;
	}
	
	public ArrayList<Pairing> getLevelItems(int lev) {
		// The empty list is returned when the catalog is missing or the index resolves to None.
		ArrayList<Pairing> items = new ArrayList<Pairing>();
		if(getCatalog()!=null) {
			Level l = levelAt(lev);
			switch (l) {
				case Lev_Easy:
					items = getCatalog().getEasyWords();
					break;
				case Lev_Expert:
					items = getCatalog().getExpertWords();
					break;
				case Lev_Hard:
					items = getCatalog().getHardWords();
					break;
				case Lev_Mid:
					items = getCatalog().getMidWords();
					break;
			}
		}
		return items;
	}
	
	public int getLevelIndex() {
		Level l = getLevel();
		// Returns 4 for None, which lies outside the valid range of levelAt.
		return l.ordinal();
	}
	
	public Level levelAt(int indx) {
		Level level = Level.None;
		// Valid indexes are 0 to getLevelCount()-1. For example, -1 or 4 gives None.
		if(indx>=0 && indx <= getLevelCount()-1)
			level = Level.values()[indx];
		return level;
	}

	public Level getLevel() {
		return level;
	}
	
	public WordCatalog getCatalog() {
		return getApp()!=null ? getApp().getCatalog() : null; 
	}

	public void setLevel(int indx) {
		// An out-of-range index stores None rather than failing. Selecting a page with level -1
		// relies on this.
		Level l = levelAt(indx);
		setLevel(l);
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}
	
	public String getCurrentLevelName() {
		return getLevelName(getLevel());
	}
}
