/*
 * Uploads the given list through ActionHost's commonUtil.uploadBatch on a separate thread, then
 * empties the list.
 */
package com.calvario.appshop.ui;

import java.util.List;

final class UploadThread extends Thread {
	
	final ActionHost parent;
	final List list;

	UploadThread(final ActionHost creator, final List param) {
		this.parent = creator;
		this.list = param;
	}
	
	public final void run() {
		parent.commonUtil.uploadBatch(parent.activity, list);
		list.clear();
	}

}
