/*
 * Spanish language entry with a localized name, the code "es", folding of accented vowels, ñ and
 * ü, and article lookup by gender tag, with el and la as the article list.
 */
package com.ralderio.lingoaze.languages;

import org.apache.commons.lang3.StringUtils;

import com.ralderio.lingoaze.AppUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.Arrays;
import java.util.List;

public class SpanishLanguage extends Language
{
	@Override
	public String getDisplayName() {return LingoazeApp.getString(R.string.langName_Es);}
	
	@Override
	public String stripAccents(String s) {
		return AppUtils.replaceEach(s, new String[] {"Á", "É", "Í", "Ñ","Ó", "Ú", "Ü", "á", "é", "í", "ñ", "ó", "ú", "ü"}, new String[]{"A","E","I","N","O","U","U","a","e","i","n","o","u","u"});	}
	
	@Override
	public String getCode()
	{
		return "es";
	}
	@Override
	public String getArticle(String gender)
	{
			// Besides "nm" and "nf", the tag "nc" gives "el/la", and both "nf_el" and "nm_f" give
			// "el"; anything else gives an empty string.
			return StringUtils.equals(gender, "nm")? "el"
					: StringUtils.equals(gender, "nf")? "la"
					: StringUtils.equals(gender, "nc")? "el/la"
					: StringUtils.equals(gender, "nf_el")? "el"
					: StringUtils.equals(gender, "nm_f")? "el" : "";
	}
	
	@Override
	public List<String> getArticles() {return Arrays.asList("el", "la");}
	
	
}
