package com.pellano.aos.toast.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a message in a system {@link Toast} with a custom view.
 */
public final class SystemToast {

    private Context context;
    private Toast toast;

    public SystemToast(Context pContext) {
        context = pContext.getApplicationContext();
        this.toast = new Toast(context);
    }

    /**
     * release the resources binding with this toast
     */
    public final void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * show message , default {@link Gravity} is {@link Gravity#CENTER}.
     *
     * @param message the message to display
     * @param width   width of the message text, ignored when not positive
     */
    public final void showWithDuration(String message, int width) {
        showAtGravity(message, width, Gravity.CENTER);
    }

    /**
     * show message at the given {@link Gravity}, always for {@link Toast#LENGTH_LONG}.
     *
     * @param message the message to display
     * @param width   width of the message text, ignored when not positive
     * @param gravity the location your message intend to display
     */
    public final void showAtGravity(String message, int width, int gravity) {
        if (message == null) {
            return;
        }

        try {
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            View view = ToastViewFactory.createView(context, message, width);
            toast.setView(view);
            toast.show();
        } catch (Throwable ignored) {
        }
    }

}
