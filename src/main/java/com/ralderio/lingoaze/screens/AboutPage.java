/*
 * Builds a full-screen, wide about page on the accent colour. It shows a centred logo row, then an
 * extra logo row only when LanguagePairManager.isIrish() is true, then a vertical block with the
 * app title from the settings and a version line. Every view is created once in the constructor
 * and added through addContent, so the content does not change after the page is built.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.lingoaze.AppConfig;
import com.ralderio.lingoaze.LanguagePairManager;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class AboutPage extends ScrollablePage {	
	
	public AboutPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		this.setBackgroundColor(AppConfig.getAccentColor());
		
		
		// Shared wrap-content params centred by gravity, reused for the main logo and both text
		// views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		
		LinearLayout ll0 = new LinearLayout(context);
		// Full width, so the horizontal-centre gravity below puts the logo in the middle of the
		// page.
		LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		ll0.setLayoutParams(params0);
		ll0.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView im1 = new ImageView(context);
        im1.setImageResource(R.drawable.logo_lingo);
        im1.setLayoutParams(params);
        ll0.addView(im1);
		addContent(ll0);	
		
		if(LanguagePairManager.isIrish())
		{
			LinearLayout ll2 = new LinearLayout(context);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			ll2.setLayoutParams(params2);
			ll2.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView im2 = new ImageView(context);
	        im2.setImageResource(R.drawable.pota_power_logo);
	        ll2.addView(im2);
			addContent(ll2);
		}
        
		
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		// Adds 15 pixels to the existing bottom padding to leave space under the version line.
		ll.setPadding(ll.getPaddingLeft(), ll.getPaddingTop(), ll.getPaddingRight(), 15 + ll.getPaddingBottom());		
		addContent(ll);	
        
        
		
		TextView t1 = new TextView(context);
		t1.setText(getAppName());
		t1.setLayoutParams(params);
		t1.setTextColor(Color.WHITE);
		ll.addView(t1);
		TextView t2 = new TextView(context);
		t2.setText(getVersionText());
		t2.setTextColor(Color.WHITE);
		t2.setLayoutParams(params);
		ll.addView(t2);		
	}
	
	public String getAppName()
	{
		// Empty string when no settings are available, so the title view never receives null.
		return getSettings() != null ? getSettings().getTitle() : "";
	}
	
	public static String getVersionText()
	{
		// Static, so it can be called without a page; it joins the "Version " prefix, the version
		// name and the build suffix, with no separator between the last two.
		return "Version " + AppConfig.getVersionName() + AppConfig.getBuildSuffix();
	}

	@Override
	public boolean isFullScreen() {return true;}

	@Override
	public boolean isWide() {		
		return true;
	}
}
