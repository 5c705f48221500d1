/*
 * Runnable posted by TopTipTimerTask 3 seconds after that task runs. It shows the top tip with its
 * show animation only when the menu order number is 0 and the saved top_tip_text preference is
 * non-empty; in every other case the tip layout is set to GONE.
 */
package com.calvario.appshop.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvario.appshop.views.HDTabItemActivity;

final class ShowTopTipTask implements Runnable {
	final TopTipTimerTask owner;

	ShowTopTipTask(final TopTipTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (HDTabItemActivity.getMenuOrderNo(owner.activity) == 0) {
			// The animation is loaded before the text is checked, but it is started only when
			// there is text to show.
			Animation animation = AnimationUtils.loadAnimation(HDTabItemActivity.getActivity(owner.activity),
					HDTabItemActivity.getResourceFinder(owner.activity)
							.getResourceId(HDTabItemActivity.getActivity(owner.activity),
									"calvario_top_tip_show"));

			String key = "top_tip_text";
			// A missing preference reads as the empty default and so hides the tip.
			String top_tip_text = HDTabItemActivity.getPrefs(owner.activity).getString(key, "");
			if (StringHelper.isNotEmpty(top_tip_text)) {
				HDTabItemActivity.getTopTipText(owner.activity).setText(top_tip_text);
				HDTabItemActivity.getTopTipLayout(owner.activity).setVisibility(View.VISIBLE);
				HDTabItemActivity.getTopTipLayout(owner.activity).startAnimation(animation);
			} else {
				HDTabItemActivity.getTopTipLayout(owner.activity).setVisibility(View.GONE);
			}
		} else {
			HDTabItemActivity.getTopTipLayout(owner.activity).setVisibility(View.GONE);
		}
	}
}
