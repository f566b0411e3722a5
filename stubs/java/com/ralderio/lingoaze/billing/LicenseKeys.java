// Stand-in (stubs/): holds no billing key; see the class comment.
package com.ralderio.lingoaze.billing;

/**
 * STAND-IN for the billing keys, which the code hides and this build does not have: it holds no
 * key, and every getter gives "".
 */
public class LicenseKeys {

	public static String getEncodedKeyB() {
		return "";
	}

	public static String getEncodedKeyC() {
		return "";
	}

	public static String getEncodedKeyD() {
		return "";
	}

	public static String getEncodedKeyE() {
		return "";
	}

	public static String getEncodedKeyF() {
		return "";
	}

	public static String getPlaceholderKey() {
		return "";
	}
}
