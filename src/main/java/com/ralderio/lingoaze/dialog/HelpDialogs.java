/*
 * Shows per-screen help until the user opts out: each HelpKind names a boolean preference, and
 * showOnce builds an OK-only dialog with the HTML help text in a scroll view above a "don't show
 * again" box. Pressing OK with the box ticked sets that preference, so later calls for the kind
 * show nothing. The helpers pass either a Page's help title, message and icon, or fixed levels and
 * categories strings.
 */
package com.ralderio.lingoaze.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.Prefs;
import com.ralderio.lingoaze.ResourceImageGetter;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.Page;

public class HelpDialogs {

	public enum HelpKind {
		/**
		 * CATS uses the same preference key as LEVELS, so opting out of one also hides the other.
		 */
		DICT("prefs_dsa_dlg_dict"), REVISION("prefs_dsa_dlg_revision"), FAVS(
				"prefs_dsa_dlg_favs"), GAME("prefs_dsa_dlg_game"), LEVELS("prefs_dsa_dlg_levels"), CATS("prefs_dsa_dlg_levels");
		
		
		private String key;

		private HelpKind(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	};

	/**
	 * Displays the page's help in a dialog with a "don't show again" box,
	 * unless that box was ticked before for this kind.
	 */
	public static boolean showOnce(final HelpKind kind,
			final DialogCallback listener, final Page page) {
		// No page means no dialog and false.
		if (page == null)
			return false;

		return showOnce(kind, listener, page.getHelpTitle(), page.getHelpMessage(), page.getHelpIcon());
	}
	
	/**
	 * Returns true only when this call shows a dialog: false for a null kind or a kind already
	 * opted out. Example: preference false, dialog shown, alreadyShown false flips to true.
	 */
	public static boolean showOnce(final HelpKind kind, final DialogCallback listener, String title, String message, int icon) {
		boolean alreadyShown;
		if (kind == null) {
			alreadyShown = false;
		} else { 
			// An unset preference counts as not opted out.
			alreadyShown = Prefs.getPrefBool(kind.getKey(), false);
			if (!alreadyShown) {

				// The message slot is left empty and the text goes into the custom view; the main
				// view's context is used, not a caller's.
				final MessageDialog dlg = new MessageDialog(title, "", LingoazeApp.getString(R.string.ok), "", "", LingoazeApp.getInstance().getMainView().getContext());
				// Zero or a negative icon keeps MessageDialog's default warning icon.
				if (icon > 0)
					dlg.setIcon(icon);
				final CheckBox box = new CheckBox(dlg.getContext());

				box.setText(LingoazeApp.getString(R.string.dont_show_again));
				
				Context context = dlg.getContext(); 
				TextView messageTextView = new TextView(context);
				messageTextView.setText(CompatTextUtils.fromHtmlWithHandlers(
						message, new ResourceImageGetter(context), null));
				CompatTextUtils.setTextAppearanceCompat(messageTextView, context, android.R.style.TextAppearance_Medium);
				
				LinearLayout dlgLayout = new LinearLayout(context);
				dlgLayout.setOrientation(LinearLayout.VERTICAL);
				dlg.setView(dlgLayout);
				ScrollView scroller = new ScrollView(context);
				// Weight 1 on the scroller lets a long message give up height, so the checkbox row
				// below stays visible.
				LinearLayout.LayoutParams lytParms = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f); 
				scroller.setLayoutParams(lytParms);
				LinearLayout.LayoutParams lytParms2 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0); 
				box.setLayoutParams(lytParms2);
				
				dlgLayout.setPadding(40, 25, 25, 25);
				scroller.setPadding(0, 0, 0, 0);
				
				LinearLayout contentLayout = new LinearLayout(context);
				dlgLayout.setGravity(Gravity.TOP);
				contentLayout.setOrientation(LinearLayout.VERTICAL);
				contentLayout.addView(messageTextView);
				scroller.addView(contentLayout);
				dlgLayout.addView(scroller);
				
				LinearLayout contentLayout2 = new LinearLayout(context);
				contentLayout2.addView(box);
				contentLayout2.setPadding(10, 25, 10, 10);
				dlgLayout.addView(contentLayout2);
				
				
				// Only the OK button exists, so only onPositive is handled; closing the dialog any
				// other way does not store the tick.
				dlg.setListener(new DialogCallback() {

					@Override
					public void onPositive() {
						if (box.isChecked()) {
							Prefs.putPrefBool(kind.getKey(), true);
						}
						if (listener != null)
							listener.onPositive();
					}

				});
				dlg.show();
			}
			// true when the dialog has been shown now
			alreadyShown = !alreadyShown;
		}
		return alreadyShown;
	}

	public static boolean showOnce(HelpKind kind, Page page) {
		return showOnce(kind, null, page);
	}

	public static boolean showDictHelp(Page dictPage) {
		return showOnce(HelpKind.DICT, dictPage);
	}
	
	
	/**
	 * Levels help is not tied to a Page, so fixed strings and the about icon are used.
	 */
	public static boolean showLevelsHelp(DialogCallback listener) {
		return showOnce(HelpKind.LEVELS, listener, 
				LingoazeApp.getString(R.string.help_title_levels),
				LingoazeApp.getString(R.string.help_mesg_levels),
				R.drawable.act_about);
	}

	public static boolean showCatsHelp(DialogCallback listener) {
		return showOnce(HelpKind.CATS, listener, 
				LingoazeApp.getString(R.string.help_title_cats),
				LingoazeApp.getString(R.string.help_mesg_cats),
				R.drawable.act_about);
	}

	public static boolean showRevisionHelp(Page revisionPage) {
		return showOnce(HelpKind.REVISION, revisionPage);
	}

	public static boolean showFavsHelp(Page favsPage) {
		return showOnce(HelpKind.FAVS, favsPage);
	}

	public static boolean showGameHelp(Page gamePage) {
		return showOnce(HelpKind.GAME, gamePage);
	}

}
