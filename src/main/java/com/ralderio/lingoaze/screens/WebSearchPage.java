package com.ralderio.lingoaze.screens;

import android.content.Context;

import com.ralderio.lingoaze.LingoazeApp;

/**
 * The Irish pair's web dictionary page. This build has no Irish pair, so it is never created.
 */
public class WebSearchPage extends Page {

	public WebSearchPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
	}
}
