/*
 * Reload click handler: shows the loading layout, hides the no-network and no-data layouts and
 * starts a ReloadThread2 that calls triggerFirstLoad; unlike RetryClickListener it does not check
 * the network first.
 */
package com.calvario.appshop.ui;

import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

public final class ReloadClickListener implements View.OnClickListener {
	final HDTabItemActivity activity;

	public ReloadClickListener(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		HDTabItemActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
		HDTabItemActivity.getNoNetLayout(activity).setVisibility(View.GONE);
		HDTabItemActivity.getNoDataLayout(activity).setVisibility(View.GONE);
		new ReloadThread2(this).start();
	}
}
