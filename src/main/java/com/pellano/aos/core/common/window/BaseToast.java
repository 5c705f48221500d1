package com.pellano.aos.core.common.window;

import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellano.aos.toast.ToastControl;

/**
 * A text toast in a window of its own, shown and hidden by its {@link ToastControl} methods.
 */
public class BaseToast implements ToastControl {

    private final WindowManager windowManager;
    private final TextView view;
    private boolean shown;

    public BaseToast(Context pContext, String pText) {
        Context context = pContext.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(context);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setText(pText);
    }

    @Override
    public void show() {
        if (!shown) {
            windowManager.addView(view, FloatingView.layoutParams());
            shown = true;
        }
    }

    @Override
    public void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }

    /**
     * Lays the shown toast out again in its window.
     */
    @Override
    public void update() {
        if (shown) {
            windowManager.updateViewLayout(view, view.getLayoutParams());
        }
    }

    @Override
    public void release() {
        hide();
    }
}
