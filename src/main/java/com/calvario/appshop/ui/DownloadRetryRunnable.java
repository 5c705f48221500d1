package com.calvario.appshop.ui;

/**
 * Queues the task on GlobalState.secondaryHandler. If secondaryHandler is null when this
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
        if (GlobalState.secondaryHandler != null) {
            GlobalState.secondaryHandler.addTask(task);
        }
    }
}
