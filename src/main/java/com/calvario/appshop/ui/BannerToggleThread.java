/*
 * Thread started by BannerToggleClickListener; it only calls HDUxbanner.loadData for that
 * listener's banner.
 */
package com.calvario.appshop.ui;

import com.calvario.banner.HDUxbanner;

/**
 * 在线程中加载banner数据。
 */
final class BannerToggleThread extends Thread {
    final BannerToggleClickListener listener;

    BannerToggleThread(BannerToggleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        HDUxbanner.loadData(listener.banner);
    }
}
