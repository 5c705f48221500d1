package com.calvario.appshop.ui;

import java.security.MessageDigest;

/**
 * Short keys for URLs in the SDK's preferences.
 */
public class UrlKeyUtil {

	/**
	 * The MD5 of the URL in hex.
	 */
	public static String getKey(String url) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
