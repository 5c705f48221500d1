/*
 * Builds the view shown by SystemToast and ToastPresenter: a RelativeLayout that holds one centred
 * TextView with an info icon, padding and a shadow. A nine-patch background is loaded once and
 * cached in a static field that every call shares. When it loads, it replaces the black fallback
 * colour. Failures while loading the icon or the background are swallowed, so a view is still
 * returned.
 */
package com.pellano.aos.toast.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pellano.aos.core.common.display.MemoryMonitor;
import com.pellano.aos.core.common.display.NinePatchLoader;

final class ToastViewFactory {


    //-----------------------------------------------------------
    // field
    //-----------------------------------------------------------

    private static NinePatchDrawable background;


    //-----------------------------------------------------------
    // method
    //-----------------------------------------------------------

    private static NinePatchDrawable loadBackground(Context context) {
        try {
            // The drawable is loaded at most once and then reused, even for a different context. A
            // load that throws or returns null leaves the cache empty, so the next call tries
            // again.
            if (background == null) {
                // Without a context nothing can be loaded, so the method returns null and the
                // cache stays empty.
                if (context == null) {
                    return null;
                }
                background = NinePatchLoader
                        .load(context, "", "");
            }
        } catch (Throwable t2) {
        }
        return background;
    }

    /**
     * Creates the custom toast view
     *
     * @param pContext the Context to use
     * @param pMessage the message to display
     * @param pWidth   width of the message text, ignored when not positive
     * @return the root view of the toast
     */
    static RelativeLayout createView(Context pContext, String pMessage, int pWidth) {
        // MemoryMonitor supplies the shadow radius and the pixel conversion used for the padding.
        MemoryMonitor dm = MemoryMonitor.getInstance(pContext);
        RelativeLayout notifyLayout = new RelativeLayout(pContext);
        // Black stays as the background only if the nine-patch below does not load.
        notifyLayout.setBackgroundColor(Color.BLACK);

        TextView notifyTextView = new TextView(pContext);
        notifyTextView.setTextColor(Color.parseColor(""));
        notifyTextView.setShadowLayer(dm.getShadowRadius(), 1f, 1f, Color.BLACK);
        notifyTextView.setText(pMessage);
        notifyTextView.setTextSize(16);
        // The same converted pixel value pads all four sides of the text.
        int padding = dm.toPixels(10);
        notifyTextView.setPadding(padding, padding, padding, padding);
        notifyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The info icon is optional; if fetching it fails, the text is shown without it and
        // without the 18-pixel icon gap.
        try {
            notifyTextView.setCompoundDrawablesWithIntrinsicBounds(
                    pContext.getResources().getDrawable(android.R.drawable.ic_dialog_info),
                    null, null, null);
            notifyTextView.setCompoundDrawablePadding(18);
        } catch (Throwable t) {
        }

        // Zero or negative widths leave the text to wrap its content; ToastPresenter relies on
        // this by passing 0.
        if (pWidth > 0){
            notifyTextView.setWidth(pWidth);
        }

        // A null drawable is skipped, which keeps the black fallback colour.
        try {
            NinePatchDrawable drawable = loadBackground(pContext);
            if (drawable != null) {
                notifyLayout.setBackgroundDrawable(drawable);
            }
        } catch (Throwable t) {
        }

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centres the wrap-content text inside the layout.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        notifyLayout.addView(notifyTextView, textParams);
        return notifyLayout;
    }
}
