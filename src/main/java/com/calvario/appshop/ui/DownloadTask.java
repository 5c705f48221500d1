package com.calvario.appshop.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Follows an app installed from a download: once a second, at most checks times, looks whether
 * it runs; the first time it does, sends its use report (author "3", as the clock's job does),
 * with the click type it was downloaded under.
 */
public class DownloadTask implements Runnable {

	private final Context context;
	private final String packageName;
	private int checks;
	private final String clickType;

	public DownloadTask(Context context, String packageName, int checks, String clickType) {
		this.context = context;
		this.packageName = packageName;
		this.checks = checks;
		this.clickType = clickType;
	}

	@Override
	public void run() {
		if (!isRunning()) {
			if (--checks > 0) {
				new TaskScheduler(context).schedule(this, 1000);
			}
			return;
		}
		HashMap<String, String> map = new CacheDbManager(context).queryDownloadInfoByPackage(packageName);
		final List<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
		AppBaseInfo record = new AppBaseInfo();
		record.setRating(clickType);
		record.setAuthor("3");
		record.setName(map.get("reqid"));
		record.setPackageName(map.get("adid"));
		record.setCategory(map.get("menuid"));
		list.add(record);
		new Thread() {
			public void run() {
				new ResourceFinder().uploadRecords(context, list);
			}
		}.start();
	}

	private boolean isRunning() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
		if (running != null) {
			for (ActivityManager.RunningAppProcessInfo process : running) {
				if (packageName.equals(process.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
