package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDSetupBC;

import java.util.List;

/**
 * A downloaded app was installed: its download is marked installed (setup status 2) and the
 * install report is sent; the list is emptied. RemoveRecordTask does the same with its own status.
 */
public class SaveRecordTask extends Thread {

	final HDSetupBC owner;
	final CacheDbManager store;
	final StringBuffer packageName;
	final Context context;
	final List list;
	final int setupStatus;

	public SaveRecordTask(HDSetupBC owner, CacheDbManager store, StringBuffer packageName, Context context, List list) {
		this(owner, store, packageName, context, list, 2);
	}

	SaveRecordTask(HDSetupBC owner, CacheDbManager store, StringBuffer packageName, Context context, List list,
			int setupStatus) {
		this.owner = owner;
		this.store = store;
		this.packageName = packageName;
		this.context = context;
		this.list = list;
		this.setupStatus = setupStatus;
	}

	@Override
	public void run() {
		store.updateSetupStatus(packageName.toString(), setupStatus);
		HDSetupBC.getLogger(owner).uploadRecords(context, list);
		list.clear();
	}
}
