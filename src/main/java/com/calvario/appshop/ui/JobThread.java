package com.calvario.appshop.ui;

import android.app.ActivityManager;
import android.content.Context;

import com.calvario.common.service.HDALMBC;

import java.util.HashMap;
import java.util.List;

/**
 * The clock's job: notes the packages of the running processes in the receiver's package map,
 * then runs the receiver's worker, which reports those the SDK downloaded.
 */
public class JobThread extends Thread {

	final HDALMBC owner;
	final Context context;
	final ActivityManager am;

	public JobThread(HDALMBC owner, Context context, ActivityManager am) {
		this.owner = owner;
		this.context = context;
		this.am = am;
	}

	@Override
	public void run() {
		HashMap packages = HDALMBC.getPackages(owner);
		List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
		if (packages == null || running == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo process : running) {
			String[] names = process.pkgList != null ? process.pkgList : new String[] {process.processName};
			for (String name : names) {
				packages.put(name, process.processName);
			}
		}
		HDALMBC.startWorker(owner);
	}
}
