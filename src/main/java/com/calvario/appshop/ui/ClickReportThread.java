/*
 * Uploads AppClickListener's report list through its adapter's resHelper on a separate thread,
 * then empties that list.
 */
package com.calvario.appshop.ui;

import java.util.List;

final class ClickReportThread extends Thread {
	
	final AppClickListener parent;
	final List list;

	ClickReportThread(final AppClickListener creator, final List param) {
		this.parent = creator;
		this.list = param;
	}
	
	public final void run() {
		parent.adapter.resHelper.uploadRecords(parent.adapter.activity, list);
		list.clear();
	}

}
