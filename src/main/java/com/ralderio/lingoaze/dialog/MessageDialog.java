/*
 * Wraps the support AlertDialog with a fixed style, an HTML title and message, and up to three
 * buttons. Each button press goes to a protected notify method that forwards to an optional
 * DialogCallback, so subclasses override those methods and call super to add behaviour. The static
 * showMessage overloads build, configure and show a dialog in one call.
 */
package com.ralderio.lingoaze.dialog;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.ResourceImageGetter;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class MessageDialog extends AlertDialog {

	public MessageDialog(String title, String messageText, String okStr,
			Context context) {
		this(title, messageText, okStr, "", "", context);
	}

	public MessageDialog(String title, String messageText, String okStr,
			String noStr, Context context) {
		this(title, messageText, okStr, noStr, "", context);
	}

	/**
	 * The positive button is always added, but the negative and neutral ones only for non-empty
	 * labels, and the message only when non-empty, so subclasses can pass an empty message and
	 * supply their own view. Each new dialog starts with the warning icon.
	 */
	public MessageDialog(String title, String messageText, String okStr,
			String noStr, String neutralButtonStr, Context context) {
		super(context, R.style.MyAlertDialogStyle);

		setTitleText(title);
		if (StringUtils.isNotEmpty(messageText)) {
			setMessage(CompatTextUtils.fromHtmlWithHandlers(
					messageText, new ResourceImageGetter(context), null));
		}
		setIcon(R.drawable.warning);

		setButton(DialogInterface.BUTTON_POSITIVE, okStr,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
						notifyPositive();
					}
				});
		if (StringUtils.isNotEmpty(noStr)) {
			setButton(DialogInterface.BUTTON_NEGATIVE, noStr,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							notifyNegative();
						}
					});
		}
		if (StringUtils.isNotEmpty(neutralButtonStr)) {
			setButton(DialogInterface.BUTTON_NEUTRAL,
					neutralButtonStr,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							notifyNeutral();
						}
					});
		}
	}
	
	public static void showMessage(String title, String mesg) {
		// Uses the main activity as context and offers a single OK button.
		showMessage(title, mesg, LingoazeApp.getInstance().getMainActivity());
	}
	
	public static void showMessage(String title, String mesg, int nameMainBtn, int nameSecondBtn, int nameThirdBtn, Context context, DialogCallback listener) {
		showMessage(title, mesg, nameMainBtn, nameSecondBtn, nameThirdBtn, context, listener, -1);
	}
	
	/**
	 * A negative resource id yields an empty label, which the constructor skips; for example,
	 * nameSecondBtn -1 gives no negative button.
	 */
	public static void showMessage(String title, String mesg, int nameMainBtn, int nameSecondBtn, int nameThirdBtn, Context context, DialogCallback listener, int dialogIcon) {
		showMessage(
				title, 
				mesg, 
				nameMainBtn >= 0 ? LingoazeApp.getString( nameMainBtn ) : "", 
				nameSecondBtn >= 0 ? LingoazeApp.getString( nameSecondBtn ) : "", 
				nameThirdBtn >= 0 ? LingoazeApp.getString( nameThirdBtn ) : "", 
				context, 
				listener, 
				dialogIcon);
	}
	
	public static void showMessage(String title, String mesg, Context context) {
		new MessageDialog(title, mesg, LingoazeApp.getString( R.string.ok ), context).show();
	}
	
	public static void showMessage(String title, String mesg, String nameMainBtn, String nameSecondBtn, String nameThirdBtn, Context context, DialogCallback listener, int dialogIcon) {
		MessageDialog dlg = new MessageDialog(title, mesg, nameMainBtn, nameSecondBtn, nameThirdBtn, context);
		// A negative icon, such as the -1 from the shorter overload, keeps the warning icon.
		if (dialogIcon >= 0)
			dlg.setIcon(dialogIcon);
		if (listener != null) 
			dlg.setListener(listener);
		dlg.show();
	}

	/**
	 * May stay null; each notify method then does nothing.
	 */
	private DialogCallback listener;

	private 	DialogCallback getListener() {
		return listener;
	}

	public void setListener(DialogCallback listener) {
		this.listener = listener;
	}
	
	public void setTitleText(String title) {
		setTitle(CompatTextUtils.fromHtmlCompat(title));
	}


	/**
	 * getButton returns a button only once the dialog has been created, so the neutral click
	 * handler is replaced from an OnShowListener. Replacing it skips AlertDialog's automatic
	 * dismiss, and the dismiss flag decides whether to close after notifying. A later call
	 * replaces the listener set by an earlier one.
	 */
	protected void bindNeutralButton(final boolean dismiss) {
			setOnShowListener(new OnShowListener() {
				
				@Override
				public void onShow(DialogInterface arg0) {
					getButton( DialogInterface.BUTTON_NEUTRAL   ).setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View view) {
							notifyNeutral();
							if (dismiss)
								dismiss( );
						  }

					});				}
			});
		
	}

	protected void notifyPositive() {
		if (getListener() != null)
			getListener().onPositive();
	}

	protected void notifyNegative() {
		if (getListener() != null)
			getListener().onNegative();
	}
	
	protected void notifyNeutral() {
		if (getListener() != null)
			getListener().onNeutral();
	}

	
	
}
