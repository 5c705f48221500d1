package com.calvario.appshop.ui;

/**
 * Queues the task on GlobalState.secondaryHandler. If secondaryHandler is null when this
 * runs, the task is dropped.
 */
final class DownloadRetryRunnable implements Runnable {

    final DownloadStatusHandler handler;

    final DownloadItem task;

    DownloadRetryRunnable(DownloadStatusHandler handler, DownloadItem task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        if (GlobalState.secondaryHandler != null) {
            GlobalState.secondaryHandler.enqueue(task);
        }
    }
}
