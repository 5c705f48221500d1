/*
 * The view changes happen on the thread that delivers the click, and loading then moves to a
 * BannerToggleThread.
 */
package com.calvario.appshop.ui;

import android.view.View;

import com.calvario.banner.HDUxbanner;

/**
 * 点击后显示加载视图、隐藏重试视图，并重新加载banner。
 */
public final class BannerToggleClickListener implements View.OnClickListener {
    final HDUxbanner banner;

    public BannerToggleClickListener(HDUxbanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        HDUxbanner.getLoadingView(banner).setVisibility(
                View.VISIBLE);
        // INVISIBLE rather than GONE keeps the retry view's space in the layout, so the layout
        // does not reflow while the reload runs.
        HDUxbanner.getRetryView(banner).setVisibility(View.INVISIBLE);
        //开启线程重新加载banner。
        new BannerToggleThread(this).start();
    }
}
