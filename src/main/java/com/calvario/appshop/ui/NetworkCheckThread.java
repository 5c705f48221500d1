/*
 * Background thread for NetworkCheckClickListener; run calls triggerFirstLoad on that listener's
 * activity.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

final class NetworkCheckThread extends Thread {
	final NetworkCheckClickListener owner;

	NetworkCheckThread(final NetworkCheckClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HDTabItemActivity.triggerFirstLoad(owner.activity);
	}
}
