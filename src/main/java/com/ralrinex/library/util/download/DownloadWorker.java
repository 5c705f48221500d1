/*
 * Runs one download on its own thread. run builds a FileDownloader, which connects and sizes the
 * file, reports state 10, then downloads with a WorkerProgressListener that reports 11, progress
 * and finally 12. Any exception sets finished and reports 14. cancel flags the downloader and
 * reports 13 unless finished is already set.
 */
package com.ralrinex.library.util.download;

import android.content.Context;

import java.io.File;

import com.ralrinex.library.util.Logger;

/**
 * 执行单个下载任务，并把状态回调给监听器
 */
public final class DownloadWorker implements Runnable {
    protected Context context;
    protected String url;
    protected String fileName;
    protected File saveDir;
    protected DownloadRequest request;
    protected DownloadStateListener listener;
    protected FileDownloader downloader;
    /**
     * Set to 1 in the constructor and passed to FileDownloader as its thread count.
     */
    protected Integer threadCount;
    boolean finished;

    public DownloadWorker(final Context context, final DownloadRequest request, final DownloadStateListener listener) {
        this.listener = null;
        this.threadCount = 1;
        this.finished = false;
        this.context = context;
        this.url = request.getDownLoadUrl();
        this.fileName = request.getSavedName();
        this.saveDir = new File(request.getSavedPath());
        this.request = request;
        this.listener = listener;
    }

    public final void cancel() {
        // downloader is null until run has built it, so a cancel before that point only reports
        // 13.
        if (this.downloader != null) {
            this.downloader.cancel();
        }
        if (!this.finished) {
            this.listener.onStateChanged(this.request, 13);
        }
    }

    @Override
    public final void run() {
        try {
            this.finished = false;
            // The FileDownloader constructor performs the network request and throws on failure,
            // which lands in the catch below with state 14.
            this.downloader = new FileDownloader(this.context.getApplicationContext(), this.url, this.saveDir, this.threadCount, this.fileName);
            final int length = this.downloader.getFileLength();
            this.listener.onStateChanged(this.request, 10);
            this.downloader.download(new WorkerProgressListener(this, length));
            this.finished = true;
        } catch (Exception e) {
            this.finished = true;
            this.listener.onStateChanged(this.request, 14);
            Logger.debug("download failed..");
        }
    }

}
