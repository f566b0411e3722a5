/*
 * Latin language entry: a localized display name and the code "la"; accent folding and articles
 * keep the base defaults.
 */
package com.ralderio.lingoaze.languages;

import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class LatinLanguage extends Language
{
	@Override
	public String getDisplayName() {return LingoazeApp.getString(R.string.langName_La);}
	
	@Override
	public String getCode()
	{
		return "la";
	}
	
}
