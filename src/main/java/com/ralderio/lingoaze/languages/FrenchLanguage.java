/*
 * French language entry with a localized name, the code "fr", an accent-folding table, and the
 * gendered articles le and la picked by a gender tag.
 */
package com.ralderio.lingoaze.languages;

import org.apache.commons.lang3.StringUtils;

import com.ralderio.lingoaze.AppUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.Arrays;
import java.util.List;

public class FrenchLanguage extends Language 
{
	@Override
	public String getDisplayName() {return LingoazeApp.getString(R.string.langName_Fr);}
	
	@Override
	public String stripAccents(String s) {
		// The two arrays pair up by position, so "Œ" folds to the two letters "OE" and "é" to "e";
		// both arrays must keep the same length and order when edited.
		return AppUtils.replaceEach(s, new String[]{"À","Â","Ä","È","É","Ê","Ë","Î","Ï","Ô","Œ","Ù","Û","Ü","Ÿ","Ç","à","â","ä","è","é","ê","ë","î","ï","ô","œ","ù","û","ü","ÿ","ç"}, new String[]{"A", "A", "A", "E","E","E","E","I","I","O","OE","U","U","U","Y", "C", "a","a","a","e","e","e","e","i","i","o","oe","u","u","u","y","c"});
	}
	
	@Override
	public String getCode()
	{
		return "fr";
	}
	@Override
	public String getArticle(String gender)
	{
			// Only "nm" gives "le" and "nf" gives "la"; any other tag, including null, yields an
			// empty string.
			return StringUtils.equals(gender, "nm")? "le"
					: StringUtils.equals(gender, "nf")? "la" : "";
	}
	
	@Override
	public List<String> getArticles() {return Arrays.asList("le", "la");}
	

}
