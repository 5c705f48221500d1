/*
 * Background thread that passes a list of banner items to the resource finder's uploadBatch with
 * the banner's host context and then empties that list.
 */
package com.calvario.appshop.ui;

import com.calvario.banner.HDUxbanner;

import java.util.List;

/**
 * 在线程中上报banner的应用信息
 */
public final class BannerLoadThread extends Thread {
    final HDUxbanner banner;
    final List items;

    public BannerLoadThread(HDUxbanner banner, List items) {
        this.banner = banner;
        this.items = items;
    }

    @Override
    public final void run() {
        // The list passed in is the one cleared, so a caller that keeps a reference to it finds it
        // empty once the thread finishes.
        HDUxbanner.getResourceFinder(banner).uploadBatch(HDUxbanner
                .getHostContext(banner), items);
        // The list is emptied only after uploadBatch returns.
        items.clear();
    }
}
