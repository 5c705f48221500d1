package com.calvario.appshop.ui;

import android.content.Context;

/**
 * One app download: its URL (also the key its progress is saved under), the app, the screen
 * that started it and the click type reported for it.
 */
public class DownloadItem {

	private Context context;
	private String url;
	private AppDetailInfo appInfo;
	private String fromView;
	private String clickType;

	public DownloadItem(Context context, String url, AppDetailInfo appInfo, String fromView, String clickType) {
		this.context = context;
		this.url = url;
		this.appInfo = appInfo;
		this.fromView = fromView;
		this.clickType = clickType;
	}

	public String getKey() {
		return url;
	}

	public AppDetailInfo getAppInfo() {
		return appInfo;
	}

	public String getFromView() {
		return fromView;
	}

	public String getClickType() {
		return clickType;
	}

	/*
	 * The screens' hold on a queued download: the context it reports to, the screen and click
	 * type it is reported under, and whether it runs or waits.
	 */
	private volatile boolean running = true;
	private boolean waiting;

	public Context getContext() {
		return context;
	}

	/**
	 * False once setRunning(false) has paused it.
	 */
	public boolean isRunning() {
		return running;
	}

	public void bind(Context context) {
		this.context = context;
	}

	public void setFromView(String fromView) {
		this.fromView = fromView;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	/**
	 * False stops the download (pause); true lets it run.
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}
}
