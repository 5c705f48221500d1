package com.ralrinex.client.manager;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;

import java.util.List;

/**
 * Watches the task apps in the background, every 30 s while it runs:
 * - a downloaded app (state 120 or 150) whose package is now installed becomes installed (140),
 *   with the install flag, and is reported as AppAction 1;
 * - an installed app whose package is gone becomes uninstalled (150), flag and AppAction 3;
 * - an installed app seen in the foreground is reported once as first run (flag and AppAction 4),
 *   then as a run (flag and AppAction 2) once a day, the time kept by TaskAppDao.updateReportTime.
 * Each change is posted to the screens through TaskAppManager.notifyHandlers (900000).
 * When some task app turns busy it broadcasts KEEP_CHECK_APP_TASK, so that StateChangeRecv starts it
 * again on later broadcasts; when none is left, STOP_CHECK_APP_TASK, and the next broadcast that
 * StateChangeRecv gets stops it.
 */
public class GuardService extends Service implements Runnable {

	static final long CHECK_DELAY = 30 * 1000;

	static final long DAY = 24 * 60 * 60 * 1000;

	private final Handler handler = new Handler();

	private Boolean lastBusy;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(this);
		handler.post(this);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	@Override
	public void run() {
		TaskAppDao dao = new TaskAppDao();
		boolean busy = false;
		for (TaskApp app : dao.getTaskApps()) {
			if (checkApp(this, dao, app)) {
				TaskAppManager.notifyHandlers(app);
			}
			busy |= dao.isTaskStateBusy(app);
		}
		if (lastBusy == null || lastBusy.booleanValue() != busy) {
			lastBusy = Boolean.valueOf(busy);
			String action = busy ? "com.ralrinex.android.KEEP_CHECK_APP_TASK" : "com.ralrinex.android.STOP_CHECK_APP_TASK";
			sendBroadcast(new Intent(action).setPackage(getPackageName()));
		}
		handler.postDelayed(this, CHECK_DELAY);
	}

	/** Applies the rules above to one app; true when its row changed. */
	static boolean checkApp(Context context, TaskAppDao dao, TaskApp app) {
		String pkg = app.getPackagename();
		if (pkg == null) {
			return false;
		}
		int state = app.getState();
		boolean installed = isInstalled(context, pkg);
		if (!installed) {
			if (state == TaskAppDao.STATE_INSTALL) {
				dao.updateStateUninstall(app);
				dao.setCheckStateUninstall(app);
				TaskAppManager.reportAppAction(app, 3);
				return true;
			}
			return false;
		}
		boolean changed = false;
		if (state == TaskAppDao.STATE_COMPLETE || state == TaskAppDao.STATE_UNINSTALL) {
			dao.updateStateInstall(app);
			dao.setCheckStateInstall(app);
			TaskAppManager.reportAppAction(app, 1);
			changed = true;
		}
		if (app.getState() == TaskAppDao.STATE_INSTALL && isForeground(context, pkg)) {
			long now = System.currentTimeMillis();
			if (!dao.isCheckStateFirstRun(app)) {
				dao.setCheckStateFirstRun(app);
				TaskAppManager.reportAppAction(app, 4);
				dao.updateReportTime(app, now, DAY);
				changed = true;
			} else if (now - app.getLastRuntime() >= app.getNextDelay()) {
				dao.setCheckStateRuned(app);
				TaskAppManager.reportAppAction(app, 2);
				dao.updateReportTime(app, now, DAY);
				changed = true;
			}
		}
		return changed;
	}

	private static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static boolean isForeground(Context context, String pkg) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& info.pkgList != null) {
				for (String name : info.pkgList) {
					if (pkg.equals(name)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
