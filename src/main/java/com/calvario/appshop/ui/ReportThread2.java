/*
 * Thread started by ReportHandler that passes its one-record batch to the panel's
 * resourceResolver.uploadBatch, with the panel's activity as context, and then clears that list.
 */
package com.calvario.appshop.ui;

import java.util.List;

/**
 * 在线程中上报排重后的应用信息。
 */
final class ReportThread2 extends Thread {
    final ReportHandler host;
    final List items;

    ReportThread2(ReportHandler host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void run() {
        host.owner.resourceResolver.uploadBatch(
                host.owner.activity,
                items);
        items.clear();
    }
}
