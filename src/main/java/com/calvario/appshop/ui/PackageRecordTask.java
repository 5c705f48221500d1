package com.calvario.appshop.ui;

import android.content.Context;

import com.calvario.common.service.HDSetupBC;

/**
 * After a package is added or removed: reads the installed packages again, which
 * isAppInstalled answers from.
 */
public class PackageRecordTask extends Thread {

	final HDSetupBC owner;
	final Context context;

	public PackageRecordTask(HDSetupBC owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		HDSetupBC.getLogger(owner).initialize(context);
	}
}
