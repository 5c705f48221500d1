/*
 * Shows a message as an animated overlay. ToastViewFactory turns the message into a view, and
 * AnimatedToast plays that view once.
 */
package com.pellano.aos.toast.impl;

import android.content.Context;
import android.widget.RelativeLayout;

import com.pellano.aos.toast.AnimatedToast;

public final class ToastPresenter {

    private Context context;

    public ToastPresenter(Context pContext) {
        // Keeps only the application context, so the presenter holds no reference to a
        // shorter-lived context such as an activity.
        context = pContext.getApplicationContext();
    }

    /**
     * use an custom {@link AnimatedToast} for display.
     *
     * @param pMessage the message to display
     */
    public final void showMessage(String pMessage) {
        try {
            // A width of zero makes ToastViewFactory skip setting a width, so the text wraps its
            // content.
            int width = 0;
            RelativeLayout toastRoot = ToastViewFactory.createView(context, pMessage, width);
            AnimatedToast toast = AnimatedToast.create(context, toastRoot, 3000);
            toast.play();
        } catch (Throwable ignored) {
        }
    }
}
