package com.pellano.aos.overlay;

/**
 * Stand-in for the splash-ad SDK's listener (outside code that no reachable registry serves).
 */
public interface SplashAdListener {
	void onAdShown();

	void onAdFinished();
}
