/*
 * Delayed retry step: when run, it hands the stored download item to the shared secondary handler,
 * and does nothing if that handler is still null.
 */
package com.calvario.appshop.ui;

final class DelayedCheckTask implements Runnable {
	final DownloadStatusHandler2 owner;
	final DownloadItem item;

	DelayedCheckTask(final DownloadStatusHandler2 owner, final DownloadItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void run() {
		if (GlobalState.secondaryHandler != null) {
			GlobalState.secondaryHandler.enqueue(item);
		}
	}
}
