/*
 * Thread that uploads the given list via the handler's commonUtil and context, then empties that
 * same list.
 */
package com.calvario.appshop.ui;

import java.util.List;

final class ListSendThread extends Thread {
	final DownloadButtonHandler handler;
	final List items;

	ListSendThread(DownloadButtonHandler handler, List items) {
		super();
		this.handler = handler;
		this.items = items;
	}

	public final void run() {
		handler.commonUtil.uploadRecords(handler.context,items);
		items.clear();
	}
}
