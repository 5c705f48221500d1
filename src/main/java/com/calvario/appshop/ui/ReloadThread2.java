/*
 * Background thread for ReloadClickListener; run calls triggerFirstLoad on that listener's
 * activity.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

final class ReloadThread2 extends Thread {
	final ReloadClickListener owner;

	ReloadThread2(final ReloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HDTabItemActivity.triggerFirstLoad(owner.activity);
	}
}
