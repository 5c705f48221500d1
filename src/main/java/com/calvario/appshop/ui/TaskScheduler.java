package com.calvario.appshop.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the install receiver's follow-up tasks on the main thread after a delay.
 */
public class TaskScheduler {

	private final Handler handler;

	public TaskScheduler(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void schedule(DownloadTask task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}
}
