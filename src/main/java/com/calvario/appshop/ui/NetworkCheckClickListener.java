/*
 * Click handler for the network check view: when offline it opens a system settings screen;
 * otherwise it shows the loading layout, hides the no-network and no-data layouts, and runs the
 * first load on a NetworkCheckThread so it stays off the click thread.
 */
package com.calvario.appshop.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

public final class NetworkCheckClickListener implements View.OnClickListener {
	final HDTabItemActivity activity;

	public NetworkCheckClickListener(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		String networkState = HDTabItemActivity.getResourceFinder(activity).getNetworkType(
				HDTabItemActivity.getActivity(activity));
		// "_NO_NETWORK" is the value getNetworkType returns when offline.
		if (networkState.equals("_NO_NETWORK")) {
			// API levels above 10 open the general settings screen; level 10 and below open the
			// wireless settings screen.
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
			new NetworkCheckThread(this).start();
		}
	}
}
