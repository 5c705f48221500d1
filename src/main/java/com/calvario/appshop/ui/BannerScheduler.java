package com.calvario.appshop.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a tab's header loopers on their handlers every interval. Each running looper is kept in
 * GlobalState.bannerLoopers under the tag schedule returns, until cancel(tag) stops it.
 */
public class BannerScheduler {

	private static int count;
	private final Activity activity;
	private final String menuId;
	private final Map<String, Runnable> running = new HashMap<String, Runnable>();

	public BannerScheduler(Activity activity, String menuId) {
		this.activity = activity;
		this.menuId = menuId;
	}

	public String schedule(final BannerLooper looper, final int interval) {
		final String tag = menuId + "#" + (++count);
		Runnable turn = new Runnable() {
			@Override
			public void run() {
				if (running.get(tag) == this && !activity.isFinishing()) {
					looper.turn();
					looper.getHandler().postDelayed(this, interval);
				} else if (activity.isFinishing()) {
					running.remove(tag);
					GlobalState.bannerLoopers.remove(tag);
				}
			}
		};
		running.put(tag, turn);
		GlobalState.bannerLoopers.put(tag, looper);
		looper.getHandler().postDelayed(turn, interval);
		return tag;
	}

	public void cancel(String tag) {
		Runnable turn = running.remove(tag);
		BannerLooper looper = (BannerLooper) GlobalState.bannerLoopers.get(tag);
		if (turn != null && looper != null) {
			looper.getHandler().removeCallbacks(turn);
		}
	}
}
