/*
 * Uploads FilteredClickListener's report list through its adapter's helper on a separate thread,
 * then empties that list.
 */
package com.calvario.appshop.ui;

import java.util.List;

final class ClickUploadThread extends Thread {
	
	final FilteredClickListener parent;
	final List list;

	ClickUploadThread(final FilteredClickListener creator, final List param) {
		this.parent = creator;
		this.list = param;
	}
	
	public final void run() {
		parent.adapter.helper.uploadRecords(parent.adapter.activity, list);
		list.clear();
	}

}
