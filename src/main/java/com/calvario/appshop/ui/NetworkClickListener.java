package com.calvario.appshop.ui;

import android.content.Intent;
import android.view.View;

/**
 * The detail screen's no-network and error views: offline the settings open, else the detail
 * is fetched again.
 */
final class NetworkClickListener implements View.OnClickListener {
	final ActionHost host;

	NetworkClickListener(ActionHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.commonUtil.getNetworkType(host.activity).equals("_NO_NETWORK")) {
			host.activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			host.noNetworkLayout.setVisibility(View.GONE);
			host.errorLayout.setVisibility(View.GONE);
			host.loadingLayout.setVisibility(View.VISIBLE);
			new LoadDetailThread(host).start();
		}
	}
}
