package com.calvario.appshop.ui;

import android.content.Intent;
import android.view.View;

/**
 * The detail screen's shop button: the shop's tabs.
 */
final class TitleDownClickListener implements View.OnClickListener {
	final ActionHost host;

	TitleDownClickListener(ActionHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.activity.startActivity(new Intent().setClassName(host.activity, "com.calvario.appshop.views.HDTabActivity"));
	}
}
