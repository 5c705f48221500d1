package com.calvario.appshop.ui;

/**
 * String checks of the app-shop SDK.
 */
public class StringHelper {

	/**
	 * True for a string that holds at least one character.
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * True when a reply field carries a value, which the server sends URL-encoded. Empty and
	 * missing values are kept as they are.
	 */
	public static boolean isEncoded(String s) {
		return isNotEmpty(s);
	}
}
