/*
 * Runnable whose run only starts a new BannerRefreshThread, so loadData runs on that thread and
 * not on the thread executing run.
 */
package com.calvario.appshop.ui;

import com.calvario.banner.HDUxbanner;

/**
 * 在新线程中重新加载banner数据的任务
 */
public final class BannerRefreshRunnable implements Runnable {
    final HDUxbanner banner;

    public BannerRefreshRunnable(HDUxbanner banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        new BannerRefreshThread(this).start();
    }
}
