/*
 * Purchase screen for the mid, hard and expert packs. The constructor calls setupLayout, which
 * wraps an inflated screen_buy layout in a filling ScrollView, wires each button to the matching
 * FeatureManager buy call, and fills the header and body from HTML strings. refreshButtons
 * disables each button whose pack reports as owned and marks its caption as installed. The button
 * and text getters use findViewById, so they find views only after the inflated layout has been
 * added.
 */
package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.FeatureManager;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.ResourceImageGetter;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class BuyPage extends ScrollablePage {	
	
	public BuyPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		// Runs setupLayout here, because the button getters return null until the inflated layout
		// is part of this page.
		this.setupLayout(host, context);
	}
	
	private void buyMidPack()
	{
		this.getFeatures().buyMid();	
	}	
	
	private void buyHardPack()
	{
		this.getFeatures().buyHard();	
	}	
	private void buyExpertPack()
	{
		this.getFeatures().buyExpert();	
	}	
	
	/**
	 * A null button is ignored; an owned pack gets a disabled button whose caption gains a second
	 * line with the installed label in brackets.
	 */
	private void updateButton(Button b, String caption, boolean purchased)
	{
		if(b != null)
		{
			b.setEnabled(!purchased);	
			// For a purchased pack captioned "Mid", the text becomes "Mid", a line break, then "
			// (", the installed label and ")".
			b.setText(purchased ? caption + "\n (" + LingoazeApp.getString(R.string.feature_installed) +")" : caption);
		}
	}
	
	Button getExpertButton() {
		return (Button) findViewById(R.id.Butt_Expert);
	}
	
	TextView getBuyHeader() {
		return (TextView) findViewById(R.id.Tv_BuyHead);
	}	
	
	TextView getBuyBody() {
		return (TextView) findViewById(R.id.Tv_BuyBody);
	}
	
	public FeatureManager getFeatures()
	{
		return getHost() != null ? getHost().getFeatures() : null;
	}	
	
	
	public void refreshButtons()
	{
		if(this.getFeatures() != null)
		{
				// Each button has its own status check: mid uses isActive, hard uses
				// isPartiallyEnabled and expert uses isFullyEnabled.
				this.updateButton(this.getMidButton(), LingoazeApp.getString(R.string.feature_pack_mid), this.getFeatures().isActive());
				this.updateButton(this.getHardButton(), LingoazeApp.getString(R.string.feature_pack_hard), this.getFeatures().isPartiallyEnabled());
				this.updateButton(this.getExpertButton(), LingoazeApp.getString(R.string.feature_pack_expert), this.getFeatures().isFullyEnabled());
		}
	}
	
	@Override
	public void setupLayout(LingoazeApp host, Context context)
	{
	    this.setBackgroundResource(R.drawable.bgd_repeat);	    	    
	    
	    ScrollView pg = new ScrollView(context);
	    pg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    this.addView(pg);  
	    
	    // Stretches the child to the viewport height, so the weighted content fills short screens.
	    pg.setFillViewport(true);

	    

    	LinearLayout llMain = new LinearLayout(context);
    	llMain.setOrientation(LinearLayout.VERTICAL);
    	pg.addView(llMain, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        
	    LayoutInflater inflater = LayoutInflater.from(context);
	    // Inflated without a parent, so its layout params come from llpMain when it is added
	    // below.
	    View screen = inflater.inflate(R.layout.screen_buy, null, false);
	    LinearLayout.LayoutParams llpMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,	LinearLayout.LayoutParams.WRAP_CONTENT, 10);
	    llMain.addView(screen, llpMain);      
	    
	    // Listeners are attached only after the inflated view is added, because getMidButton
	    // searches this page's view tree.
	    this.getMidButton().setOnClickListener(		
		    	new View.OnClickListener()
		    	{
					public void onClick(View view)
					{
						buyMidPack();
					}
				});

	    this.getHardButton().setOnClickListener(		
		    	new View.OnClickListener()
		    	{
					public void onClick(View view)
					{
						buyHardPack();
					}
				});
	    
	    this.getExpertButton().setOnClickListener(		
		    	new View.OnClickListener()
		    	{
					public void onClick(View view)
					{
						buyExpertPack();
					}
				});
	    
	    
	    
	    String htmlBuyHdr = LingoazeApp.getString(R.string.page_buy_info_head);
	    String htmlBuyBody = LingoazeApp.getString(R.string.page_buy_info_body);
	    // Header and body are parsed as HTML with a ResourceImageGetter for images and no tag
	    // handler.
	    this.getBuyHeader().setText(CompatTextUtils.fromHtmlWithHandlers(htmlBuyHdr, new ResourceImageGetter(context), null));
	    this.getBuyBody().setText(CompatTextUtils.fromHtmlWithHandlers(htmlBuyBody, new ResourceImageGetter(context), null));

	}
	
	@Override
	public boolean isWide() {
		return true;
	}
	
	Button getMidButton() {
		return (Button) findViewById(R.id.Butt_Mid);
	}
	
	Button getHardButton() {
		return (Button) findViewById(R.id.Butt_Hard);
	}
	
}
