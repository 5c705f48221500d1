/*
 * Image loading callback for a banner: only a completed load acts, blurring the bitmap through the
 * banner's resource finder with argument 13 and showing it in the image view given at
 * construction.
 */
package com.calvario.appshop.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calvario.banner.HDUxbanner;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载监听器
 */
public final class BannerImageListener implements ImageLoadingListener {
    final HDUxbanner banner;
    final ImageView image;

    public BannerImageListener(HDUxbanner banner, ImageView image) {
        this.banner = banner;
        this.image = image;
    }

    /**
     * Cancellation, failure and start do nothing, so a failed load leaves the image view as it
     * was.
     */
    @Override
    public final void onLoadingCancelled(String source, View view) {
    }

    @Override
    public final void onLoadingComplete(String source, View owner,
                                        Bitmap bitmap) {
        // The stored image receives the result, not the owner view the loader passes in.
        image.setImageBitmap(HDUxbanner.getResourceFinder(banner)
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
