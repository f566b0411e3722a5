/*
 * Wide page that shows one HTML help string. The constructor calls buildLayout, which nests a
 * filling ScrollView, a padded vertical LinearLayout and a single TextView in medium text style.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.lingoaze.AppUtils;
import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class HelpPage extends Page {
	
	public HelpPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		this.buildLayout(host, context);
	}

	public void buildLayout(LingoazeApp host, Context context) 
	{
		String sHtml = LingoazeApp.getString(R.string.page_help_contents);
		ScrollView sv = new ScrollView(context);
		// Fill viewport makes the inner layout at least as tall as the screen, even when the help
		// text is short.
		sv.setFillViewport(true);
		sv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(sv);  
	    
    	LinearLayout llMain = new LinearLayout(context);
    	llMain.setOrientation(LinearLayout.VERTICAL);
    	sv.addView(llMain, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));		
    	// Converts 10 dp to pixels, because setPadding takes pixels, so the margin looks the same
    	// across screen densities.
    	int padd10 = AppUtils.dpToPx(10);
    	llMain.setPadding(padd10, padd10, padd10, padd10);

    	TextView tv = new TextView(context); 
		tv.setText(CompatTextUtils.fromHtmlCompat(sHtml));
		CompatTextUtils.setTextAppearanceCompat(tv, context, android.R.style.TextAppearance_Medium);
		llMain.addView(tv);		
	}
	
	@Override
	public void onShow() {
		super.onShow();
	}
	
	@Override
	public boolean isWide() {
		return true;
	}
}
