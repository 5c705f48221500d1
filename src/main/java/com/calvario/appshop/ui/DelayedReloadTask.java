/*
 * Runnable that, when run, starts a new background thread which calls the activity's
 * triggerFirstLoad, so the load does not run on the posting thread.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

public final class DelayedReloadTask implements Runnable {
	final HDTabItemActivity activity;

	public DelayedReloadTask(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new DelayedReloadThread(this).start();
	}
}
