/*
 * Adds a help button to MessageDialog: a neutral press first notifies the callback, then opens a
 * second OK-only dialog with the stored help title, text and icon, while the first dialog stays
 * open.
 */
package com.ralderio.lingoaze.dialog;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;

import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class HelpDialog extends MessageDialog {

	private String dialogTitle = LingoazeApp.getString( R.string.dlg_with_help_def_title );
	private String helpText;
	private int iconRes = R.drawable.act_about; 

	
	/**
	 * The first argument becomes the dialog title and the second its message, in MessageDialog's
	 * order.
	 */
	public HelpDialog(String MessageWithHelp, String helpTitle, String okStr, String noStr, String helpStr, Context context) {
		super(MessageWithHelp, helpTitle, okStr, noStr, helpStr, context);
		bindNeutralButton(false);
	}


	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}
	
	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	@Override
	protected void notifyNeutral() {
		super.notifyNeutral();
		// With help text null or empty, nothing more is shown.
		if (! StringUtils.isEmpty(getHelpText()) ) {
			MessageDialog dlg = new MessageDialog(getDialogTitle(), getHelpText(), LingoazeApp.getString(R.string.ok), "", "", getContext());
			dlg.setIcon(getIconRes());
			dlg.show();
		}
	}

	public String getDialogTitle() {
		return dialogTitle;
	}


	public String getHelpText() {
		return helpText;
	}


	public int getIconRes() {
		return iconRes;
	}


}
