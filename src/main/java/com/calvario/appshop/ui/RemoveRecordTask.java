package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDSetupBC;

import java.util.List;

/**
 * A downloaded app was removed: its download is marked removed (setup status 4, listed as
 * downloaded and not installed) and the uninstall report is sent; the list is emptied.
 */
public class RemoveRecordTask extends SaveRecordTask {

	public RemoveRecordTask(HDSetupBC owner, CacheDbManager store, StringBuffer packageName, Context context, List list) {
		super(owner, store, packageName, context, list, 4);
	}
}
