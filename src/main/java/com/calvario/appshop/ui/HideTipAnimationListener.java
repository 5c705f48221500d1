/*
 * Listener for the top tip's hide animation: only the end callback acts, setting the tip layout to
 * GONE after the animation finishes; it reaches the activity through HideTopTipTask and then
 * TopTipTimerTask.
 */
package com.calvario.appshop.ui;

import android.view.View;
import android.view.animation.Animation;

import com.calvario.appshop.views.HDTabItemActivity;

final class HideTipAnimationListener implements Animation.AnimationListener {
	final HideTopTipTask owner;

	HideTipAnimationListener(final HideTopTipTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		HDTabItemActivity.getTopTipLayout(owner.owner.activity).setVisibility(View.GONE);
	}
}
