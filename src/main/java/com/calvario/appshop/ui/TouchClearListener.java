/*
 * Touch listener that, on any touch event, cancels each registered banner looper's scheduled work
 * by its tag and then empties the shared bannerLoopers map; it returns false so the touch still
 * goes on to the view's normal handling.
 */
package com.calvario.appshop.ui;

import android.view.MotionEvent;
import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TouchClearListener implements View.OnTouchListener {
	final HDTabItemActivity activity;

	public TouchClearListener(final HDTabItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// 触摸时取消并清空所有登记的任务
		if (GlobalState.bannerLoopers != null && !GlobalState.bannerLoopers.isEmpty()) {
			Set<?> set = GlobalState.bannerLoopers.entrySet();

			for (Iterator<?> it = set.iterator(); it.hasNext();) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
				BannerLooper value = (BannerLooper) entry.getValue();

				// Null entries and entries without a scheduler are not cancelled, but the clear
				// below still removes them.
				if (value != null && value.getScheduler() != null) {
					value.getScheduler().cancel(value.getTag());
				}
			}
			GlobalState.bannerLoopers.clear();
		}
		return false;
	}
}
