/*
 * Plays a one-shot toast-like view. create builds one animation set that fades and scales the
 * given view in, holds it at full size, then shrinks it to nothing. play hands that set to a
 * FloatingView that wraps the view. The timing is fixed by the durations and start offsets inside
 * the set.
 */
package com.pellano.aos.toast;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.pellano.aos.core.common.window.FloatingView;

/**
 * {@link AnimatedToast} shows a custom view with an enter and exit animation.
 */
public final class AnimatedToast {
    private FloatingView overlay;
    private Animation animation;


    private AnimatedToast(Context pContext, View pRoot, Animation pAnimation) {
        overlay = new FloatingView(pContext, pRoot);
        this.animation = pAnimation;
    }

    /**
     * create new {@link AnimatedToast} Instance
     *
     * @param pContext  the Context to use
     * @param pRoot     your custom view for toast
     * @param pDuration not used; the view always stays visible for the same time
     */
    public static AnimatedToast create(Context pContext, View pRoot, int pDuration) {
        // All three animations start together; the exit phase is delayed by a start offset rather
        // than sequenced after the others.
        AnimationSet animationSet = new AnimationSet(false);
        Interpolator decelerateInterpolator = AnimationUtils.loadInterpolator(
                pContext,
                android.R.anim.accelerate_decelerate_interpolator);
        animationSet.setInterpolator(decelerateInterpolator);

        // The view fades from half to full opacity over 420 ms while it grows from 80% to full
        // size about its centre; fill-after keeps that end state.
        float startAlpha = 0.5f;
        float endAlpha = 1.0f;
        Animation animationAlpha = new AlphaAnimation(startAlpha, endAlpha);
        animationAlpha.setDuration(420);
        animationAlpha.setFillAfter(true);

        float scale = 0.8f;
        Animation animationScale = new ScaleAnimation(scale, 1f, scale, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationScale.setDuration(420);
        animationScale.setFillAfter(true);

        // The exit shrinks the view to zero about its centre over 230 ms, starting 3420 ms after
        // play, so it ends at 3650 ms: 420 ms of entry, then about 3 s held at full size.
        // Fill-after keeps the view collapsed afterwards.
        Animation endAnimationScale = new ScaleAnimation(1f, 0.0f, 1f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        endAnimationScale.setDuration(230);
        endAnimationScale.setFillAfter(true);
        long startOffSet;
        startOffSet = 3420L;
        endAnimationScale.setStartOffset(startOffSet);

        animationSet.addAnimation(animationAlpha);
        animationSet.addAnimation(animationScale);
        animationSet.addAnimation(endAnimationScale);

        return new AnimatedToast(pContext, pRoot, animationSet);
    }

    /**
     * Show your custom view
     */
    public final void play() {
        // Any error from starting the overlay is swallowed, so a failed toast shows nothing and
        // nothing reaches the caller.
        try {
            overlay.start(animation);
        } catch (Throwable ignored) {
        }
    }
}
