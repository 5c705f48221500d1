/*
 * Image loading callback that puts the completed bitmap into the panel's bigImage as it arrived,
 * without the blur that BlurImageListener applies.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听器
 */
final class DirectImageListener implements ImageLoadingListener {
    final TodayRecommendView panel;

    DirectImageListener(TodayRecommendView panel) {
        this.panel = panel;
    }

    /**
     * Cancellation, failure and start do nothing.
     */
    @Override
    public final void onLoadingCancelled(String source, View view) {
    }

    @Override
    public final void onLoadingComplete(String source, View owner,
                                        Bitmap bitmap) {
        // bigImage is read from the panel when the load completes; the owner view passed by the
        // loader is ignored.
        panel.bigImage.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadingFailed(String source, View view,
                                      FailReason reason) {
    }

    @Override
    public final void onLoadingStarted(String source, View view) {
    }
}
