/*
 * Reacts to the splash ad. When it is shown, its container is made visible and raised; when it
 * finishes, the home page opens.
 */
package com.ralrinex.client.ui;

import android.view.View;

import com.pellano.aos.overlay.SplashAdListener;

final class WelcomeCallback implements SplashAdListener
{
	final WelcomeActivity activity;

	WelcomeCallback(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdShown()
	{
		activity.adContainer.setVisibility(View.VISIBLE);

		// Raising the container makes the ad draw over its sibling views.
		activity.adContainer.bringToFront();
	}

	@Override
	public final void onAdFinished()
	{
		activity.openHome();
	}
}
