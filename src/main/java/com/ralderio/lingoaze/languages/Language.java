/*
 * Abstract base for each supported language. Subclasses supply a code and a display name and may
 * override accent folding and article lookup. The base turns the article list into first, second
 * and third article accessors that return an empty string when the list is too short.
 */
package com.ralderio.lingoaze.languages;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;
import java.util.List;

public abstract class Language {
	public abstract String getCode();
	public abstract String getDisplayName();
	
	LanguagePair pair = null;	
	
	/**
	 * Turn the given words into something appropriate for the current language, for instance by removing accents.
	 */
	public String stripAccents(String term) {return term;}	
	
	public String getArticle(String gender) 
	{
		return "";
	}	
	public List<String> getArticles() {return Arrays.asList();}
	
	public boolean isGerman() {return this instanceof GermanLanguage;}
	/**
	 * False whenever getCode() is null, so a null code never matches, not even a null argument.
	 */
	public boolean matchesCode(String code) {return getCode() != null && getCode().equals(code);}
	public boolean isIrish() 
	{
		return this instanceof IrishLanguage;
	}
	/**
	 * Maps a part-of-speech tag to a short gender label; any tag not listed, including null, gives
	 * an empty string.
	 */
	public static String genderPrefix(String type) {
		if (StringUtils.equals(type, "nm")) return "m.";
		if (StringUtils.equals(type, "nf")) return "f.";
		if (StringUtils.equals(type, "nn")) return "f.";
		return "";
	}
	public boolean hasArticles() 
	{
		return getArticles() != null && !getArticles().isEmpty();
	}
	public boolean hasFirstArticle() {
		return getArticles() != null && getArticles().size() > 0;
	}
	public boolean hasSecondArticle() {
		return getArticles() != null && getArticles().size() > 1;
	}
	public boolean hasThirdArticle() {
		return getArticles() != null && getArticles().size() > 2;
	}
	/**
	 * Returns an empty string instead of throwing when the list is short, e.g. for English, where
	 * getArticles() is the empty default.
	 */
	public String getFirstArticle() {
		return hasFirstArticle() ? getArticles().get(0) : "";
	}
	public String getSecondArticle()
	{
		return hasSecondArticle() ? getArticles().get(1) : "";
	}
	public String getThirdArticle()
	{
		return hasThirdArticle() ? getArticles().get(2) : "";
	}
}
