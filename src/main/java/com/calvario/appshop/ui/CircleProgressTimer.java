package com.calvario.appshop.ui;

import android.os.Handler;

import com.calvario.appshop.comp.view.HDCircleProgress;

import java.util.Timer;

// 圆形进度条的定时进度控制
public class CircleProgressTimer {
			
	// 待进度更新的View本身引用
	final HDCircleProgress progressView;
	
	public Handler handler;
	
	// Timer Task运行中时为TRUE
	public boolean running;
	
	public Timer timer;
	public CircleProgressTask task;
	public int progress;
	public int maxProgress;
	public float scale;
	long startTime;
	
	public CircleProgressTimer(final HDCircleProgress pv) {
		this.progressView = pv;
		this.handler = new CircleProgressHandler(this, progressView);
		this.running = false;
		
		this.timer = new Timer();
		this.progress = 0;
		// Default max of 50 until it is changed.
		this.maxProgress = 50;
		this.scale = 0;
	}
	
	/**
	 * Does nothing while running. The view's max is kept in progress and the view counts to
	 * maxProgress instead, from 0, one step each 16 ms tick.
	 */
	public synchronized void start() {
		if (this.running) return;
		this.running = true;
		this.progress = HDCircleProgress.getMaxProgress(progressView);
		HDCircleProgress.setMaxProgress(progressView, maxProgress);
		this.scale = 0;
		progressView.setProgress(0);
		task = new CircleProgressTask();
		task.timer = this;
		this.startTime = System.currentTimeMillis();
		timer.schedule(task, 16, 16);
	}

	/**
	 * Does nothing unless running. The max kept at start goes back to the view before both
	 * progress values are reset to 0.
	 */
	public synchronized void stop() {
		if (!this.running) return;
		this.running = false;
		HDCircleProgress.setMaxProgress(progressView, progress);
		progressView.setProgress(0);
		progressView.setSecondaryProgress(0);
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

}
