package com.pellano.aos;

import android.content.Context;

/**
 * Stand-in for the splash-ad SDK's set-up (the SDK is outside code that no reachable registry
 * serves; ad services are not rebuilt): there is no ad service to sign in to, so init does nothing.
 */
public class AdInitializer {
	private static AdInitializer instance;

	private AdInitializer() {
	}

	public static synchronized AdInitializer getInstance(Context context) {
		if (instance == null) instance = new AdInitializer();
		return instance;
	}

	public void init(String appId, String appSecret) {
	}
}
