/*
 * Uploads AppItemClickListener's report list through its GridPageAdapter's resHelper on a separate
 * thread, then empties that list.
 */
package com.calvario.appshop.ui;

import java.util.List;

final class ReportThread extends Thread {
	
	final AppItemClickListener parent;
	final List list;

	ReportThread(final AppItemClickListener creator, final List param) {
		this.parent = creator;
		this.list = param;
	}
	
	public final void run() {
		parent.owner.resHelper.uploadRecords(parent.owner.activity, list);
		list.clear();
	}

}
