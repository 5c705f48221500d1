package com.calvario.appshop.ui;

/**
 * Queues the task on DownloadRegistry.secondaryHandler. If secondaryHandler is null when this
 * runs, the task is dropped.
 */
final class DownloadRetryRunnable implements Runnable {

    final DownloadStatusHandler handler;

    final DownloadTask task;

    DownloadRetryRunnable(DownloadStatusHandler handler, DownloadTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        if (DownloadRegistry.secondaryHandler != null) {
            DownloadRegistry.secondaryHandler.addTask(task);
        }
    }
}
