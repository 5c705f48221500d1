package com.ralrinex.library.util.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ralrinex.library.util.Logger;

/**
 * Downloads block threadId (1-based) of the file with an HTTP Range request, resuming after the
 * downLength bytes already saved, and reports every chunk to its FileDownloader.
 */
final class DownloadThread extends Thread {
    private final FileDownloader downloader;
    private final URL url;
    private final File file;
    private final int blockSize;
    private final int threadId;
    private volatile long downLength;
    private volatile boolean finished;

    DownloadThread(final FileDownloader downloader, final URL url, final File file, final int blockSize, final Integer downLength, final int threadId) {
        this.downloader = downloader;
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.downLength = downLength;
        this.threadId = threadId;
    }

    @Override
    public final void run() {
        try {
            final long start = (long) this.blockSize * (this.threadId - 1) + this.downLength;
            // The last block may be shorter than blockSize.
            final long end = Math.min((long) this.blockSize * this.threadId, this.downloader.getFileLength()) - 1;
            if (start <= end) {
                final HttpURLConnection conn = (HttpURLConnection) this.url.openConnection();
                try {
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                    if (start != 0 && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("range not honoured, response " + conn.getResponseCode());
                    }
                    final InputStream in = conn.getInputStream();
                    try {
                        final RandomAccessFile out = new RandomAccessFile(this.file, "rw");
                        try {
                            out.seek(start);
                            final byte[] buffer = new byte[8192];
                            int n;
                            while (!this.downloader.isCancelled() && (n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                this.downLength += n;
                                this.downloader.saveThreadLength(this.threadId, (int) this.downLength);
                                this.downloader.addDownloaded(n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
            this.finished = true;
        } catch (Exception e) {
            Logger.info("thread " + this.threadId + ": " + e);
            this.downLength = -1;
        }
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Bytes of this block saved so far, or -1 after an error.
     */
    public final long getDownLength() {
        return this.downLength;
    }
}
