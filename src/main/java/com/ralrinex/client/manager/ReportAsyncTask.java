package com.ralrinex.client.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;

import java.util.List;

/**
 * Run at session start: the reply to an app report is never read, so each busy task app's pending
 * check flags (0 downloaded, 1 install, 2 run, 3 uninstall, 4 first run) are reported again, as
 * AppAction = flag index, and then cleared. The rows are read off the main thread; the reports are
 * sent from it. A handler, when given, gets a 900000 message for each app reported.
 */
final class ReportAsyncTask extends AsyncTask<Void, Void, List<TaskApp>> {

	private final Handler handler;

	ReportAsyncTask(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	protected List<TaskApp> doInBackground(Void... params) {
		return new TaskAppDao().getTaskAppInBusy(1);
	}

	@Override
	protected void onPostExecute(List<TaskApp> apps) {
		if (apps == null) {
			return;
		}
		TaskAppDao dao = new TaskAppDao();
		for (TaskApp app : apps) {
			if (dao.isCheckStateDownloaded(app)) {
				TaskAppManager.reportAppAction(app, 0);
				dao.clearCheckStateDownload(app);
			}
			if (dao.isCheckStateInstall(app)) {
				TaskAppManager.reportAppAction(app, 1);
				dao.clearCheckStateInstall(app);
			}
			if (dao.isCheckStateRuned(app)) {
				TaskAppManager.reportAppAction(app, 2);
				dao.clearCheckStateRuned(app);
			}
			if (dao.isCheckStateUninstall(app)) {
				TaskAppManager.reportAppAction(app, 3);
				dao.clearCheckStateUninstall(app);
			}
			if (dao.isCheckStateFirstRun(app)) {
				TaskAppManager.reportAppAction(app, 4);
				dao.clearCheckStateFirstRun(app);
			}
			if (handler != null) {
				Message msg = Message.obtain(handler, 900000, app);
				handler.sendMessage(msg);
			}
		}
	}
}
