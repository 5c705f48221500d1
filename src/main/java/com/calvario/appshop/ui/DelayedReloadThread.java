/*
 * Background thread started by DelayedReloadTask; its run calls triggerFirstLoad on the activity
 * held by that task.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

final class DelayedReloadThread extends Thread {
	final DelayedReloadTask owner;

	DelayedReloadThread(final DelayedReloadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		HDTabItemActivity.triggerFirstLoad(owner.activity);
	}
}
