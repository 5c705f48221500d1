/*
 * Timer task that first cancels the activity's refresh timer, so nothing further is scheduled on
 * it. It then posts ShowTopTipTask after 3000 ms and HideTopTipTask after 13000 ms on the UI
 * handler, so both run on that handler's thread instead of the timer thread.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

import java.util.TimerTask;

public final class TopTipTimerTask extends TimerTask {
	final HDTabItemActivity activity;

	public TopTipTimerTask(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HDTabItemActivity.getRefreshTimer(activity).cancel();

		// 展示顶部提示
		HDTabItemActivity.getUiHandler(activity).postDelayed(new ShowTopTipTask(this), 3000);

		// 10秒之后把细条隐藏起来
		HDTabItemActivity.getUiHandler(activity).postDelayed(new HideTopTipTask(this), 13000);
	}
}
