package com.pellano.aos.overlay;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the splash-ad SDK's ad view (outside code that no reachable registry serves; ad
 * services are not rebuilt): a plain empty view that opens nothing.
 */
public class AdBanner {
	private final View view;

	public AdBanner(Context context, Class<?> nextActivity) {
		this.view = new View(context);
	}

	public View getView() {
		return view;
	}
}
