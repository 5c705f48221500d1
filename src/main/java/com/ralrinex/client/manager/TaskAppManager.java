/*
 * Static helpers that drive the task-app list: they map a TaskApp's integer state to the look of
 * its download button and progress bar, and map a button press in that state to an action. States
 * 0, 110 and 130 start a download through DownloadManager, 100 cancels it, 120 opens the installer
 * for the saved APK and 140 launches the app. Before either view update reads the state, state 150
 * is resolved against the APK file on disk. Handlers registered here go into a static list and
 * into DownloadManager's handler list, and notifyHandlers posts a task to each. startSession sets
 * up the SDKs, image loader and guard service, and other helpers show dialogs and report actions.
 */
package com.ralrinex.client.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvario.appshop.views.HDTabActivity;
import com.calvario.common.bean.HDBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrinex.AppSdk;
import com.ralrinex.R;
import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.entity.TaskAppDao;
import com.ralrinex.client.task.AppReportTask;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.util.ToastUtil;
import com.ralrinex.library.util.download.DownloadManager;
import com.ralrinex.library.util.download.DownloadRequest;
import com.ralrinex.library.widget.ActionDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class TaskAppManager {

	/**
	 * Receivers for notifyHandlers. Duplicates are not filtered here, unlike DownloadManager's
	 * list, so a handler registered twice is messaged twice.
	 */
	private static List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * Holds the seq passed to the most recent startSession call.
	 */
	public static String currentTag;

	public static void initSdk(Context context) {
		AppSdk.init(context);
	}

	public static void updateButton(Context context, TaskApp task, Button button) {
		// Resolves state 150 first so that the switch only sees states it handles; any other
		// unlisted state leaves the button as it was.
		refreshCompletedState(task);
		Resources res = context.getResources();
		switch (task.getState()) {
		case 0:
			AppTextColors.applyBlueToWhite(button);
			button.setText("");
			button.setBackground(res.getDrawable(R.drawable.selector_frame_to_block_blue));
			break;
		case 100:
			// Example: progress 42 in state 100 shows "42%" on the button.
			int progress = task.getProgress();
			AppTextColors.applyBlueToWhite(button);
			button.setText(progress + "%");
			button.setBackground(res.getDrawable(R.drawable.selector_frame_to_block_blue));
			break;
		case 110:
			setGrayButton(button, res);
			break;
		case 120:
			AppTextColors.applyBlueToWhite(button);
			button.setText("");
			button.setBackground(res.getDrawable(R.drawable.selector_frame_to_block_blue));
			break;
		case 130:
			setGrayButton(button, res);
			// This case also shows a toast with the task name, and it does so every time a row in
			// state 130 is bound.
			ToastUtil.showToast(context, task.getName() + "");
			break;
		case 140:
			AppTextColors.applyWhiteToBlue(button);
			button.setText("");
			button.setBackground(res.getDrawable(R.drawable.selector_block_blue_to_dark));
			break;
		default:
			break;
		}
	}

	public static void updateProgressBar(Context context, TaskApp task, ProgressBar progressBar) {
		// The bar is blue in every listed state except 110, which keeps the stored progress but
		// greys the bar. States 0 and 130 show 0, and state 140 shows 100.
		refreshCompletedState(task);
		Resources res = context.getResources();
		switch (task.getState()) {
		case 0:
			setProgressStyle(res, progressBar, true);
			setProgressValue(progressBar, 0);
			break;
		case 100:
			setProgressStyle(res, progressBar, true);
			setProgressValue(progressBar, task.getProgress());
			break;
		case 110:
			setProgressStyle(res, progressBar, false);
			setProgressValue(progressBar, task.getProgress());
			break;
		case 120:
			setProgressStyle(res, progressBar, true);
			setProgressValue(progressBar, task.getProgress());
			break;
		case 130:
			setProgressStyle(res, progressBar, true);
			setProgressValue(progressBar, 0);
			break;
		case 140:
			setProgressStyle(res, progressBar, true);
			setProgressValue(progressBar, 100);
			break;
		default:
			break;
		}
	}

	/**
	 * Needs ApplicationContext to hold a login user, because its account is read for both AppSdk
	 * and HDBase.
	 */
	public static void startSession(Context context, String seq) {
		TaskAppManager.currentTag = seq;
		new ReportAsyncTask(context, null).execute();
		context.startService(new Intent(context, GuardService.class));
		AppTextColors.loadColorStates(context.getResources());
		AppSdk.start(context, "");
		AppSdk.setAccount(ApplicationContext.getInstance2().getLoginUser().getAccount());
		AppSdk.setChannel("");
		AppSdk.setExtra("");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		HDBase hdBase = new HDBase(context, ApplicationContext.getInstance2().getLoginUser().getAccount(), "", "0");
		hdBase.initData(context);
	}

	private static void setProgressStyle(Resources res, ProgressBar progressbar, boolean active) {
		// A null bar is ignored, and below API 11 the drawable is left unchanged.
		if (progressbar != null && Build.VERSION.SDK_INT >= 11) {
			if (active) {
				progressbar.setProgressDrawable(res.getDrawable(R.drawable.layer_progress_white_to_blue));
			} else {
				progressbar.setProgressDrawable(res.getDrawable(R.drawable.layer_progress_white_to_gray));
			}
		}
	}

	public static void registerHandler(Handler handler) {
		// The caller still holds the handler, so reading the soft reference back at once yields
		// the same object, which is what gets added.
		SoftReference<Handler> sr = new SoftReference<Handler>(handler);
		handler = sr.get();
		DownloadManager downloadManager = DownloadManager.getInstance();
		// The guard keeps DownloadManager's list free of duplicates, but the local list gains an
		// entry on every call.
		if (!downloadManager.handlers.contains(handler)) {
			downloadManager.handlers.add(handler);
		}
		handlers.add(handler);
	}

	private static void setGrayButton(Button button, Resources res) {
		AppTextColors.applyGrayToBlue(button);
		button.setText("");
		button.setBackground(res.getDrawable(R.drawable.selector_frame_gray_to_blue));
	}

	private static void setProgressValue(ProgressBar progressbar, int value) {
		// A null bar or a negative value leaves the bar unchanged.
		if (progressbar == null || value < 0) {
			return;
		}
		progressbar.setProgress(value);
	}

	public static void notifyHandlers(TaskApp task) {
		Iterator<Handler> it = handlers.iterator();
		while (it.hasNext()) {
			Handler hdl = it.next();
			// Message.obtain(hdl) targets hdl, so each handler gets its own message carrying what
			// 900000 and the task as obj.
			Message msg = Message.obtain(hdl);
			msg.what = 900000;
			msg.obj = task;
			hdl.sendMessage(msg);
		}
	}

	/**
	 * Sends the action code and the task's Disid together with the task user's parameters, signed
	 * before run() is called directly from the calling thread.
	 */
	public static void reportAppAction(TaskApp task, int action) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("AppAction", String.valueOf(action)));
		nvps.add(new BasicNameValuePair("Disid", task.getDisid()));
		RequestParams.addUserParams(nvps, task.getUser());
		AppReportTask reportTask = new AppReportTask(nvps);
		reportTask.addSign();
		reportTask.run();
	}

	// Opens the installer for the downloaded APK; if that fails, the file and the download state are cleared.
	public static boolean isAppInstalled(Context context, TaskApp task) {
		// Only state 120 does anything; every other state returns false. The APK path is the task
		// path joined straight to the package name plus ".apk", with no separator added, so
		// getPath must already end with one.
		boolean changed = false;
		if (task.getState() == 120) {
			String appPath = task.getPath() + task.getPackagename() + ".apk";
			boolean opened = AppLauncher.installApk(context, appPath);
			if (!opened) {
				File apkFile = new File(appPath);
				if (apkFile.exists()) {
					apkFile.delete();
				}
				new TaskAppDao().clearState(task);
			} else {
				// A true result makes the adapter rebind its rows.
				changed = true;
			}
		}
		return changed;
	}

	public static boolean handleAction(Context context, TaskApp task) {
		boolean changed = false;
		// States 0, 110 and 130 start a download and 100 cancels it, and all of these return
		// false; unlisted states do nothing.
		switch (task.getState()) {
		case 0:
			startDownloadTask(context, task);
			break;
		case 100:
			DownloadManager.getInstance().cancel(task);
			break;
		case 110:
			startDownloadTask(context, task);
			break;
		case 120:
			changed = TaskAppManager.isAppInstalled(context, task);
			break;
		case 130:
			startDownloadTask(context, task);
			break;
		case 140:
			// If the app cannot be launched, the task is passed to TaskAppDao.updateStateComplete
			// and true is returned so that the list refreshes.
			boolean opened = AppLauncher.launchApp(task.getPackagename(), context);
			if (!opened) {
				new TaskAppDao().updateStateComplete(task);
				changed = true;
			}
			break;
		default:
			break;
		}
		return changed;
	}

	private static boolean startDownloadTask(Context context, DownloadRequest request) {
		return DownloadManager.getInstance().download(context, request);
	}

	public static void openHomeTab(Context context) {
		Intent intent = new Intent(context, HDTabActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Removes one occurrence from each list, so a handler registered twice is still left once in
	 * the local list.
	 */
	public static void unregisterHandler(Handler handler) {
		DownloadManager.getInstance().handlers.remove(handler);
		handlers.remove(handler);
	}

	/**
	 * The bottom bar is hidden, and actions go to VipDialogClickListener, which opens
	 * TaskVipActivity and then dismisses this dialog.
	 */
	public static ActionDialog showNewTaskDialog(Context context) {
		final ActionDialog dialog = new ActionDialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.dialog_new_task_content, null);
		TextView message = (TextView) content.findViewById(R.id.tv_message);
		message.setText(Html.fromHtml("亲，本周的<font color='#15A4F9'>高峰通话免费送</font>已经开启！<br>快来抢吧！"));
		dialog.hideBottomBar();
		dialog.setCustomView(content);
		dialog.setActionListener(new VipDialogClickListener(context, dialog));
		dialog.show();
		return dialog;
	}

	public static ActionDialog showPointRuleDialog(Context context) {
		// PointRuleDialog dismisses itself on any button press, so its single button only closes
		// the dialog.
		final ActionDialog dialog = new PointRuleDialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.dialog_point_rule, null);
		dialog.setCustomView(content);
		dialog.setMessage("");
		dialog.setSingleButtonText("");
		dialog.show();
		return dialog;
	}

	// State 150: settle to complete if the APK file is present, otherwise reset the state.
	private static void refreshCompletedState(TaskApp task) {
		if (task.getState() == 150) {
			// Here File supplies the separator between path and file name, unlike the concatenated
			// path in isAppInstalled.
			File apkFile = new File(task.getPath(), task.getPackagename() + ".apk");
			if (apkFile.exists()) {
				new TaskAppDao().updateStateComplete(task);
			} else {
				new TaskAppDao().clearState(task);
			}
		}
	}
}
