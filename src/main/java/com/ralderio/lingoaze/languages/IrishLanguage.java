/*
 * Irish language entry with a localized name, the code "ga", and folding of the acute-accented
 * vowels such as "á" to "a"; it keeps the base class's empty article list.
 */
package com.ralderio.lingoaze.languages;

import com.ralderio.lingoaze.AppUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class IrishLanguage extends Language
{
	@Override
	public String getDisplayName() {return LingoazeApp.getString(R.string.langName_Ga);}
	
	@Override
	public String stripAccents(String s) {
		return AppUtils.replaceEach(s, new String[] {"á", "é", "í", "ó","ú", "Á", "É", "Í", "Ó", "Ú"}, new String[]{"a","e","i","o","u","A","E","I","O","U"});	}
	
	@Override
	public String getCode()
	{
		return "ga";
	}
	
}
