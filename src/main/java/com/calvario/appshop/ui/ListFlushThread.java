/*
 * Thread that uploads the given list through the handler's commonUtil.uploadRecords with the
 * handler's context, then clears that same list, so the caller's list is empty afterwards.
 */
package com.calvario.appshop.ui;

import java.util.List;

final class ListFlushThread extends Thread {
	final DownloadButtonHandler downloadButtonHandler;
	final List items;

	ListFlushThread(DownloadButtonHandler downloadButtonHandler,
			List items) {
		super();
		this.downloadButtonHandler = downloadButtonHandler;
		this.items = items;
	}

	public final void run() {
		downloadButtonHandler.commonUtil.uploadRecords(downloadButtonHandler.context,items);
		items.clear();
	}
}
