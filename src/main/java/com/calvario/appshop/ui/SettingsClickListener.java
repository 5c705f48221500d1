/*
 * Click handler that opens the system settings screen on API levels above 10 and the wireless
 * settings screen on older ones, started from the activity field of its ActionHost owner.
 */
package com.calvario.appshop.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final ActionHost owner;

	SettingsClickListener(final ActionHost owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT > 10) {
			owner.activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			owner.activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
