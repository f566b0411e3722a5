package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralderio.lingoaze.LingoazeApp;

/**
 * A page whose content scrolls. The scroll view is built with the first content added, so a
 * subclass that overrides setupLayout builds its own instead.
 */
public class ScrollablePage extends Page {

	private LinearLayout content;

	public ScrollablePage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
	}

	public void setupLayout(LingoazeApp host, Context context)
	{
		ScrollView scroller = new ScrollView(context);
		scroller.setFillViewport(true);
		addView(scroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		scroller.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void addContent(View view)
	{
		if (content == null)
			setupLayout(getHost(), getContext());
		content.addView(view);
	}
}
