/*
 * Receives a request's state codes and byte progress from DownloadWorker; DownloadManager
 * implements it.
 */
package com.ralrinex.library.util.download;

public interface DownloadStateListener {
    void onStateChanged(final DownloadRequest request, final int state);//状态监听

    void onProgress(final DownloadRequest request, final long currentByte, final long totalByte);//文件下载进度通过回调
}
