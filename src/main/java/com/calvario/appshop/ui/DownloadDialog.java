package com.calvario.appshop.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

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

	private final List<DownloadItem> queue = new ArrayList<DownloadItem>();

	/**
	 * Queues a download and registers it in GlobalState.mapK under its URL.
	 */
	public synchronized void enqueue(DownloadItem item) {
		queue.add(item);
		GlobalState.mapK.put(item.getKey(), item);
	}
}
