package com.calvario.appshop.ui;

import android.view.View;

/**
 * The detail screen's return button: closes it.
 */
final class ReturnClickListener implements View.OnClickListener {
	final ActionHost host;

	ReturnClickListener(ActionHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.activity.finish();
	}
}
