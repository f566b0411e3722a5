/*
 * German language entry with a localized name, the code "de", umlaut folding, and the three
 * gendered articles der, die and das.
 */
package com.ralderio.lingoaze.languages;

import org.apache.commons.lang3.StringUtils;

import com.ralderio.lingoaze.AppUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.Arrays;
import java.util.List;

public class GermanLanguage extends Language
{	
	@Override
	public String getDisplayName() {return LingoazeApp.getString(R.string.langName_De);}
	
	@Override
	public String stripAccents(String s) {
		// Only the six umlaut forms are listed, paired by position; for example "ö" becomes "o"
		// and "Ü" becomes "U".
		return AppUtils.replaceEach(s, new String[] {"ä", "ö", "ü", "Ä","Ö", "Ü"}, new String[]{"a","o","u","A","O","U"});	}
	
	@Override
	public String getCode()
	{
		return "de";
	}
	@Override
	public String getArticle(String gender)
	{
			// The neuter tag "nn" maps to "das"; unknown or null tags give an empty string.
			return StringUtils.equals(gender, "nm")? "der"
					: StringUtils.equals(gender, "nf")? "die" 
					: StringUtils.equals(gender, "nn")? "das" : "";
	}
	
	@Override
	public List<String> getArticles() {return Arrays.asList("der", "die", "das");}
	
	
	
}
