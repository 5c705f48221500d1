/*
 * Retry click handler: it hides the check-net view first, then checks the network like
 * NetworkCheckClickListener. When offline it opens a system settings screen; otherwise it shows
 * the loading layout and starts a RetryThread for the first load.
 */
package com.calvario.appshop.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

public final class RetryClickListener implements View.OnClickListener {
	final HDTabItemActivity activity;

	public RetryClickListener(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		HDTabItemActivity.getCheckNetView(activity).setVisibility(View.GONE);
		String networkState = HDTabItemActivity.getResourceFinder(activity).getNetworkType(
				HDTabItemActivity.getActivity(activity));
		// Same offline marker as in NetworkCheckClickListener; the settings screen opened depends
		// on whether the API level is above 10.
		if (networkState.equals("_NO_NETWORK")) {
			if (Build.VERSION.SDK_INT > 10) {
				HDTabItemActivity.getActivity(activity).startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			} else {
				HDTabItemActivity.getActivity(activity).startActivity(
						new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		} else {
			HDTabItemActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
			HDTabItemActivity.getNoNetLayout(activity).setVisibility(View.GONE);
			HDTabItemActivity.getNoDataLayout(activity).setVisibility(View.GONE);
			new RetryThread(this).start();
		}
	}
}
