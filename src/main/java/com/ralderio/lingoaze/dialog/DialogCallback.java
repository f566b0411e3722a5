package com.ralderio.lingoaze.dialog;

/**
 * Base callback whose handlers do nothing. Override only the buttons that matter.
 */
public class DialogCallback {

	public void onPositive() {
		// to be overriden
	}

	public void onNegative() {

		// to be overriden
	}

	public void onNeutral() {

		// to be overriden
	}

}
