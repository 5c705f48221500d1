package com.pellano.aos.overlay;

import android.content.Context;

/**
 * Stand-in for the splash-ad SDK's display manager (outside code that no reachable registry
 * serves; ad services are not rebuilt): there is no ad to load, and show reports the plain view
 * as shown and then at once as finished.
 */
public class AdDisplayManager {
	private static AdDisplayManager instance;

	private AdDisplayManager() {
	}

	public static synchronized AdDisplayManager getInstance(Context context) {
		if (instance == null) instance = new AdDisplayManager();
		return instance;
	}

	public void prepare() {
	}

	public void show(AdBanner banner, SplashAdListener listener) {
		listener.onAdShown();
		listener.onAdFinished();
	}
}
