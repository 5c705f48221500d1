package com.ralrinex.library.util;

import android.util.Log;

/**
 * android.util.Log wrapper; nothing is written until init() switches it on.
 */
public final class Logger {

	private static final String TAG = "ralrinex";

	private static boolean enabled;

	public static void init() {
		enabled = true;
	}

	public static void log(String msg) {
		d(TAG, msg);
	}

	public static void debug(String msg) {
		d(TAG, msg);
	}

	public static void info(String msg) {
		i(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
