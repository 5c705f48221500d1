/*
 * Thread started by BannerItemClickListener2 that passes its click records to uploadRecords with
 * the banner's host context.
 */
package com.calvario.appshop.ui;

import com.calvario.banner.HDUxbanner;

import java.util.List;

/**
 * 定义点击banner上报线程
 */
final class BannerReportThread extends Thread {
    final BannerItemClickListener2 host;
    final List items;

    BannerReportThread(BannerItemClickListener2 host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void run() {
        //上报点击
        HDUxbanner.getResourceFinder(host.banner).uploadRecords(HDUxbanner
                .getHostContext(host.banner), items);
        // The list is built fresh for each click and the listener keeps no reference to it, so
        // clearing it here affects no other caller.
        items.clear();
    }
}
