package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDSetupBC;

import java.util.List;

/**
 * A downloaded app was removed: its download is marked removed (setup status 4, listed as
 * downloaded and not installed) and the uninstall report is sent; the list is emptied.
 */
public class RemoveRecordTask extends Thread {

	final HDSetupBC owner;
	final CacheDbManager store;
	final StringBuffer packageName;
	final Context context;
	final List list;

	public RemoveRecordTask(HDSetupBC owner, CacheDbManager store, StringBuffer packageName, Context context, List list) {
		this.owner = owner;
		this.store = store;
		this.packageName = packageName;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		store.updateSetupStatus(packageName.toString(), 4);
		HDSetupBC.getLogger(owner).uploadRecords(context, list);
		list.clear();
	}
}
