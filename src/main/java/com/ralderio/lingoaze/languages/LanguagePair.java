/*
 * Holds two languages for a course and tracks which one is current. Current starts as the first
 * language, and swap and unswap move it between the two. The name and article helpers read through
 * the current language with null guards. A static field stores the code of the selected pair and
 * is shared by every instance.
 */
package com.ralderio.lingoaze.languages;

import com.ralderio.lingoaze.LanguagePairManager;

public class LanguagePair 
{
	/**
	 * Static, so one value is shared app-wide; it is written by setCurrentPair and read by
	 * getCurrentPair.
	 */
	private static String currentLanguagePair;
	private int rank;
	private Language first;
	private Language second;
	/**
	 * Fixed at construction; swap and unswap change current, not this flag.
	 */
	private boolean swapped;
	private Language current;
	private LanguagePairManager course;

	
	
	public LanguagePair(LanguagePairManager course, Language first, Language second, boolean swapped, int rank) {
		super();
		this.course = course;
		this.first = first;
		this.second = second;
		this.current = first;
		this.swapped = swapped;
		this.rank = rank;		
	}

	private void setCurrent(Language selected) {
		this.current = selected;
	}
	
	
	public static void setCurrentPair(String currentCode)
	{
		LanguagePair.currentLanguagePair = currentCode;
	}
	
	public static String getCurrentPair()
	{
		return LanguagePair.currentLanguagePair;
	}

	public boolean isSwapped() {
		return swapped;
	}
	
	public Language getFirstLanguage() {
		return first;
		
	}
	
	public Language getSecondLanguage() {
		return second;
		
	}
	
	public Language getCurrentLanguage() {
		return current;
	}	
	
	public Language getOtherLanguage() {
		// Compares by identity, so when current is the second language this returns the first.
		return getCurrentLanguage() == first ? second : first;
	}	
	
	public boolean isCurrentFirst()
	{
		return getCurrentLanguage() == getFirstLanguage();
	}
	
	
	public String getCurrentName() 
	{
		return getCurrentLanguage() != null ? getCurrentLanguage().getDisplayName() : "";
	}

	public String getOtherName() 
	{
		return getOtherLanguage() != null ? getOtherLanguage().getDisplayName() : "";
	}
	
	public String getPairName()
	{
		// Puts the current display name first, then " - ", then the other, e.g. "Spanish -
		// English" when Spanish is current.
		return getCurrentName() + " - " + getOtherName();
	}
	
	public String getCurrentArticle()
	{
		return getCurrentLanguage() != null ? getCurrentLanguage().getFirstArticle() : "";	
	}
	
	public String getCurrentSecondArticle()
	{
		return getCurrentLanguage() != null ? getCurrentLanguage().getSecondArticle() : "";	
	}
	
	public String getCurrentThirdArticle()
	{
		return getCurrentLanguage() != null ? getCurrentLanguage().getThirdArticle() : "";	
	}
	
	public boolean hasThirdArticle()
	{
		return getCurrentLanguage() != null ? getCurrentLanguage().hasThirdArticle() : false;	
	}
	
	/**
	 * Makes the first language current, while unswap below makes the second current.
	 */
	public void swap() 
	{
		setCurrent(getFirstLanguage());		
	}
	
	public void unswap() 
	{
		setCurrent(getSecondLanguage());		
	}
	
	public String getFirstName() {
		return getFirstLanguage()!= null ? getFirstLanguage().getDisplayName() : "";
	}

	public String getSecondName() {
		return getSecondLanguage() != null ? getSecondLanguage().getDisplayName() : "";
	}



	
	
}
