/*
 * English language entry: a localized display name and the code "en"; accents and articles keep
 * the base-class defaults.
 */
package com.ralderio.lingoaze.languages;

import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class EnglishLanguage extends Language
{
	@Override
	public String getDisplayName() {return LingoazeApp.getString(R.string.langName_En);}

	@Override	public String getCode() {return "en";}
	
}
