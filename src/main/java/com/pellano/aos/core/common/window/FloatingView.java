package com.pellano.aos.core.common.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Shows a view in a window of its own above the app for the length of an animation.
 */
public final class FloatingView {

    private final WindowManager windowManager;
    private final View view;
    private final FrameLayout window;

    public FloatingView(Context pContext, View pView) {
        windowManager = (WindowManager) pContext.getSystemService(Context.WINDOW_SERVICE);
        view = pView;
        // A window's root view is drawn without its animation, so the view sits in a frame.
        window = new FrameLayout(pContext);
        window.addView(pView);
    }

    /**
     * Adds the view to its window, plays the animation on it and removes the view when the
     * animation ends.
     */
    public void start(Animation pAnimation) {
        pAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed after the frame that ended the animation is drawn.
                window.post(new Runnable() {
                    @Override
                    public void run() {
                        windowManager.removeView(window);
                    }
                });
            }
        });
        windowManager.addView(window, layoutParams());
        view.startAnimation(pAnimation);
    }

    /**
     * Parameters of a centred, untouchable window over the app.
     */
    static WindowManager.LayoutParams layoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
}
