package com.calvario.appshop.ui;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a list's images only while it is not flung: loading pauses during a fling or touch
 * scroll and resumes for the rows in view once the list rests.
 */
public class ViewLoader {

	private final Activity activity;
	private int firstRow = -1;
	private int lastRow = -1;

	public ViewLoader(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The rows in view, first to last.
	 */
	public void setLoadRange(int first, int last) {
		firstRow = first;
		lastRow = last;
	}

	public void pauseLoading() {
		ImageLoader.getInstance().pause();
	}

	public void resumeLoading() {
		ImageLoader.getInstance().resume();
	}

	/**
	 * Loads what was queued while paused.
	 */
	public void refresh() {
		resumeLoading();
	}

	/**
	 * Forgets the range before the list is loaded again.
	 */
	public void reset() {
		firstRow = -1;
		lastRow = -1;
	}

	/**
	 * The screen is closing: loading goes on for the others.
	 */
	public void release() {
		resumeLoading();
	}
}
