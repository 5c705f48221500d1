/*
 * Image loading callback for TodayRecommendView: a completed load is blurred through the panel's
 * resource resolver with argument 13 and shown in the panel's appIcon.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听器
 */
final class BlurImageListener implements ImageLoadingListener {
    final TodayRecommendView panel;

    BlurImageListener(TodayRecommendView panel) {
        this.panel = panel;
    }

    /**
     * The other callbacks are empty, so a failed load leaves appIcon as it was.
     */
    @Override
    public final void onLoadingCancelled(String source, View view) {
    }

    @Override
    public final void onLoadingComplete(String source, View owner,
                                        Bitmap bitmap) {
        // appIcon is read from the panel when the load completes, not when the listener is made,
        // so the bitmap goes to whatever view the field holds at that moment.
        Bitmap myBitmap = panel.resourceResolver
                .blurBitmap(bitmap, 13);
        panel.appIcon.setImageBitmap(myBitmap);
    }

    @Override
    public final void onLoadingFailed(String source, View view,
                                      FailReason reason) {
    }

    @Override
    public final void onLoadingStarted(String source, View view) {
    }
}
