/*
 * Thread that calls HDUxbanner.loadData on the banner held by its BannerRefreshRunnable, which it
 * keeps only to reach that banner.
 */
package com.calvario.appshop.ui;

import com.calvario.banner.HDUxbanner;

/**
 * 加载banner数据的线程
 */
final class BannerRefreshThread extends Thread {
    final BannerRefreshRunnable host;

    BannerRefreshThread(BannerRefreshRunnable host) {
        this.host = host;
    }

    @Override
    public final void run() {
        HDUxbanner.loadData(host.banner);
    }
}
