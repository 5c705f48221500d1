/*
 * Background thread for RetryClickListener; run calls triggerFirstLoad on that listener's
 * activity.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

final class RetryThread extends Thread {
	final RetryClickListener owner;

	RetryThread(final RetryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HDTabItemActivity.triggerFirstLoad(owner.activity);
	}
}
