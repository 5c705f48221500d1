/*
 * Image loading callback used by RecommendAdapter.getView: a completed load is blurred through the
 * adapter's resource finder with argument 13 and shown in the icon view captured at construction.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听器
 */
final class BlurIconListener implements ImageLoadingListener {
    final RecommendAdapter adapter;
    final ImageView icon;

    BlurIconListener(RecommendAdapter adapter, ImageView icon) {
        this.adapter = adapter;
        this.icon = icon;
    }

    /**
     * Cancellation, failure and start do nothing, so a failed load keeps the placeholder that
     * getView set.
     */
    @Override
    public final void onLoadingCancelled(String source, View view) {
    }

    @Override
    public final void onLoadingComplete(String source, View owner,
                                        Bitmap bitmap) {
        // getView inflates a new row on every call, so the captured icon always belongs to the row
        // that started this load.
        icon.setImageBitmap(adapter.resourceFinder
                .blurBitmap(bitmap, 13));
    }

    @Override
    public final void onLoadingFailed(String source, View view,
                                      FailReason reason) {
    }

    @Override
    public final void onLoadingStarted(String source, View view) {
    }
}
