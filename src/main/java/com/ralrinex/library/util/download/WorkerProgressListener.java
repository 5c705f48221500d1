/*
 * Turns FileDownloader's running byte total into DownloadWorker callbacks. Each poll reports state
 * 11 and byte progress. Once the total reaches the length read at start, it marks the worker
 * finished and reports 12.
 */
package com.ralrinex.library.util.download;

import com.ralrinex.library.util.Logger;

final class WorkerProgressListener implements ProgressListener {

    private final int targetLength;
    final DownloadWorker worker;

    WorkerProgressListener(final DownloadWorker worker, final int targetLength) {
        this.worker = worker;
        this.targetLength = targetLength;
    }

    @Override
    public final void onProgressChanged(final int currentLength) {
        this.worker.listener.onStateChanged(this.worker.request, 11);
        if (currentLength >= this.targetLength) {
            this.worker.listener.onProgress(this.worker.request, (long) currentLength, (long) this.targetLength);
            // finished is set before state 12, so when DownloadManager cancels the worker while
            // removing it on 12, no state 13 is reported.
            this.worker.finished = true;
            this.worker.listener.onStateChanged(this.worker.request, 12);
            Logger.debug("download complete.." + this.worker.downloader.getFilePath());
        } else {
            this.worker.listener.onProgress(this.worker.request, (long) currentLength, (long) this.targetLength);
            Logger.debug("download ing.." + this.worker.downloader.getFilePath());
        }
    }
}
