package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDSetupBC;

import java.util.List;

/**
 * A downloaded app was installed: its download is marked installed (setup status 2) and the
 * install report is sent; the list is emptied.
 */
public class SaveRecordTask extends Thread {

	final HDSetupBC owner;
	final CacheDbManager store;
	final StringBuffer packageName;
	final Context context;
	final List list;

	public SaveRecordTask(HDSetupBC owner, CacheDbManager store, StringBuffer packageName, Context context, List list) {
		this.owner = owner;
		this.store = store;
		this.packageName = packageName;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		store.updateSetupStatus(packageName.toString(), 2);
		HDSetupBC.getLogger(owner).uploadRecords(context, list);
		list.clear();
	}
}
