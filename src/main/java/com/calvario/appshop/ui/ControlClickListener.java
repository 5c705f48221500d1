package com.calvario.appshop.ui;

import android.view.View;

/**
 * Expands or collapses the detail screen's activity text.
 */
final class ControlClickListener implements View.OnClickListener {
	final ActionHost host;

	ControlClickListener(ActionHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.toggleDescription(host.activity, host.activeContentView, host.activeControlText, host.activeControlImg);
	}
}
