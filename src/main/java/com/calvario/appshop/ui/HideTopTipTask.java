/*
 * Runnable posted by TopTipTimerTask 13 seconds after that task runs. If the top tip layout exists
 * and is shown, it plays the hide animation found by resource name and leaves switching the layout
 * to GONE to HideTipAnimationListener when the animation ends.
 */
package com.calvario.appshop.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvario.appshop.views.HDTabItemActivity;

final class HideTopTipTask implements Runnable {
	final TopTipTimerTask owner;

	HideTopTipTask(final TopTipTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// isShown also requires every ancestor to be visible, so a tip that is already hidden gets
		// no animation.
		if (HDTabItemActivity.getTopTipLayout(owner.activity) != null
				&& HDTabItemActivity.getTopTipLayout(owner.activity).isShown()) {
			Animation animation = AnimationUtils.loadAnimation(HDTabItemActivity.getActivity(owner.activity),
					HDTabItemActivity.getResourceFinder(owner.activity)
							.getResourceId(HDTabItemActivity.getActivity(owner.activity),
									"calvario_top_tip_gone"));
			animation.setAnimationListener(new HideTipAnimationListener(this));
			HDTabItemActivity.getTopTipLayout(owner.activity).startAnimation(animation);
		}
	}
}
