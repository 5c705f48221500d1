package com.calvario.appshop.ui;

import android.content.Context;

/**
 * The queue of app downloads that GlobalState holds: its context, how many downloads run at
 * once, and its flag. Queuing and running downloads belong to the download screens.
 */
public class DownloadDialog {

	private Context context;
	private int maxRunning;
	private boolean flag;

	public DownloadDialog(Context context, int maxRunning, boolean flag) {
		this.context = context;
		this.maxRunning = maxRunning;
		this.flag = flag;
	}
}
