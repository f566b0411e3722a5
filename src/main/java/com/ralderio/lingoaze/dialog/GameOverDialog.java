/*
 * Builds an end-of-game dialog whose body is a scrollable column with a medal image above an HTML
 * text that opens with the player's rank title, read from the game's stats. showGameOver creates
 * it, makes the neutral button close the dialog after notifying, and shows it; button presses
 * reach the given DialogCallback.
 */
package com.ralderio.lingoaze.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.RankCalculator;
import com.ralderio.lingoaze.RankCalculator.RankInfo;
import com.ralderio.lingoaze.ResourceImageGetter;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class GameOverDialog extends HelpDialog {
	protected LingoazeApp game;

	public GameOverDialog(LingoazeApp game, String title, String message, String okStr, String noStr, String neutralButtonStr, 
			Context context, DialogCallback listener) {
		// An empty message is passed so MessageDialog sets no message of its own; the text goes
		// into the custom view built below.
		super(title, "", okStr, noStr, neutralButtonStr, context);
		this.game = game;
		setListener(listener);
		
		String rankMessage = "";
		RankInfo rankInfo = null;
		// With no game or no stats the rank line stays empty, and with stats but no rank info the
		// rank title is empty.
		if (getRank() != null) {
			rankInfo = getRank().getRankInfo(); 
			String rankTitle = rankInfo != null ? rankInfo.title : "";
			rankMessage = String.format( LingoazeApp.getString( R.string.gameOverDlg_YourRank ), rankTitle);
		}
		
		LinearLayout dlgLayout = new LinearLayout(context);
		dlgLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroller = new ScrollView(context);
		LinearLayout.LayoutParams lytParms = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT); 
		scroller.setLayoutParams(lytParms);
		dlgLayout.addView(scroller);
		
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scroller.addView(contentLayout);
		
		
		TextView messageTextView = new TextView(context);
		ImageView imgRank = new ImageView(context);
		if (rankInfo != null)
			imgRank.setImageResource(rankInfo.medalIcon);

		// The rank line and the message are joined by a paragraph tag, so with no rank the text
		// simply starts with that tag.
		messageTextView.setText(CompatTextUtils.fromHtmlWithHandlers(
				rankMessage + "<p>" + message, new ResourceImageGetter(context), null));
		
		dlgLayout.setPadding(20, 20, 20, 20);
		CompatTextUtils.setTextAppearanceCompat(messageTextView, context, android.R.style.TextAppearance_Medium);
		contentLayout.addView(imgRank);
		contentLayout.addView(messageTextView);
		
		setView(dlgLayout);
	}
	
	public static void showGameOver(LingoazeApp game, String title, String message, String okStr, String noStr, String neutralButtonStr, 
			Context context, DialogCallback listener) {
		GameOverDialog dlg = new GameOverDialog(game, title, message, okStr, noStr, neutralButtonStr, context, listener);
		// This show listener replaces the one HelpDialog's constructor registered, so a neutral
		// press notifies the callback and then closes the dialog.
		dlg.bindNeutralButton(true);
		dlg.show( );
	}
	public LingoazeApp getListener() {
		return game;
	}
	public RankCalculator getRank() {
		return getListener() != null ? getListener().getStats( ) : null;
	}
}
