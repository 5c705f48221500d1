/*
 * Downloads one URL into a file using a fixed number of DownloadThread workers, resuming from byte
 * counts saved per thread through DownloadDao. The constructor connects once to read the length
 * and choose the file name, loads the saved counts for the URL and derives each thread's block
 * size. download sizes the file, rewrites the saved rows and starts a thread for each unfinished
 * block. It then polls every 900 ms, passing the running total to the ProgressListener, until no
 * started thread is still running or cancel is called. Threads report back through addDownloaded
 * and saveThreadLength, which are synchronized on this object.
 */
package com.ralrinex.library.util.download;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralrinex.library.util.Logger;

/**
 * -
 * -文件下载器
 * -
 */
public final class FileDownloader {
    private Context context;
    private String url;
    private String fileNameHint;
    private DownloadDao dao;
    private int fileLength;
    private int downloaded;
    private File file;
    private DownloadThread[] threads;
    private URL targetUrl;
    /**
     * Keys are 1-based thread ids mapping to bytes done; it is a concurrent map because worker
     * threads write to it through saveThreadLength.
     */
    private Map<Integer, Integer> threadLengths;
    private boolean cancelled;
    private int blockSize;

    /**
     * 构建文件下载器
     * 
     * @param url
     *            下载路径
     * @param targetDir
     *            文件保存目录
     * @param threads
     *            下载线程数
     */
    public FileDownloader(final Context ctx, final String url, final File targetDir, final int threads, final String fileNameHint) {
        this.fileLength = 0;
        this.downloaded = 0;
        this.threadLengths = new ConcurrentHashMap<Integer, Integer>();
        HttpURLConnection conn = null;
        try {
            this.context = ctx;
            this.url = url;
            this.fileNameHint = fileNameHint;
            this.dao = new DownloadDao(this.context);
            this.targetUrl = new URL(this.url);
            final URL host = this.resolveHostUrl(this.targetUrl.getHost());
            if (host != null) {
                this.targetUrl = host;
            }
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // The array only fixes the thread count here; download fills it later.
            this.threads = new DownloadThread[threads];
            conn = (HttpURLConnection) this.targetUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", url);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            printResponseHeader(conn);
            // Only 200 is accepted. Any other code, and any exception above, ends in the single
            // RuntimeException below, after finally has closed the connection.
            if (conn.getResponseCode() == 200) {
                this.fileLength = conn.getContentLength();
                // A length of 0 or less aborts; this includes -1, which getContentLength returns
                // when the server sends no length.
                if (this.fileLength <= 0) {
                    throw new RuntimeException("Unkown file size ");
                }
                String filename = "";
                if (this.fileNameHint != null && !this.fileNameHint.equals("")) {
                    filename = this.fileNameHint;
                } else {
                    filename = this.resolveFileName(conn);
                }
                Logger.debug("getFileName------->" + filename);
                this.file = new File(targetDir, filename);
                // With no file on disk, any saved counts for the URL are stale, so they are
                // deleted before being read.
                if (!this.file.exists()) {
                    this.dao.deleteThreads(this.url);
                }
                final Map<Integer, Integer> recordData = this.dao.queryThreadLengths(url);
                if (recordData.size() > 0) {
                    for (final Map.Entry<Integer, Integer> entry : recordData.entrySet()) {
                        this.threadLengths.put(entry.getKey(), entry.getValue());
                    }
                }
                // Saved counts are summed into downloaded only when there is one per thread;
                // otherwise download resets them to zero.
                if (this.threadLengths.size() == this.threads.length) {
                    for (int i = 0; i < this.threads.length; ++i) {
                        this.downloaded += this.threadLengths.get(i + 1);
                    }
                    Logger.info("已经下载的长度" + this.downloaded);
                }
                // Uses ceiling division: a 1000-byte file over 3 threads gives blocks of 334, so
                // the three blocks cover at least the whole file.
                this.blockSize = ((this.fileLength % this.threads.length == 0) ? (this.fileLength / this.threads.length) : (this.fileLength / this.threads.length + 1));
            } else {
                throw new RuntimeException("server no response ");
            }
        } catch (Exception e) {
            Logger.info(e.toString());
            throw new RuntimeException("don't connection this url");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 获取文件名
     */
    private String resolveFileName(final HttpURLConnection conn) {
        String filename = this.url.toString().substring(this.url.toString().lastIndexOf(47) + 1);
        // An empty, blank, "." or ".." tail falls back to the Content-Disposition header, and then
        // to a random UUID name ending in .tmp.
        if (filename == null || "".equals(filename.trim()) || ".".equals(filename) || "..".equals(filename)) {
            // Walks header indexes until getHeaderField returns null; the break below, taken on an
            // unusable name, skips the remaining headers and goes to the UUID name.
            for (int i = 0; true; ++i) {
                final String mine = conn.getHeaderField(i);
                if (mine == null) {
                    break;
                }
                final String key = conn.getHeaderFieldKey(i);
                if (key != null && "content-disposition".equals(key.toLowerCase())) {
                    // The match runs on the lowercased header, so the returned name is lowercase;
                    // surrounding quotes and any following parameters are dropped.
                    final Matcher m = Pattern.compile(".*filename=\"?([^\";]*)").matcher(mine.toLowerCase());
                    if (m.find()) {
                        // Backslashes become slashes and File.getName keeps only the last path
                        // segment, so a value of dir\x.zip yields x.zip.
                        final String name = new File(m.group(1).trim().replace('\\', '/')).getName();
                        if (!"".equals(name.trim()) && !".".equals(name) && !"..".equals(name)) {
                            return name;
                        }
                        break;
                    }
                    // A Content-Disposition header with no filename parameter moves the search on
                    // to the next header.
                    continue;
                }
            }
            filename = UUID.randomUUID() + ".tmp";
        }
        return filename;
    }

    private URL resolveHostUrl(final String host) {
        // Applies only to a host string that contains a colon and is not a bracketed literal. It
        // is split at the colon and the second part is parsed as the port, so host:8080 gives port
        // 8080 with the original protocol and path. A non-numeric port throws, and the constructor
        // turns that into its RuntimeException.
        if (host.indexOf(":") != -1 && !host.startsWith("[")) {
            final String[] param = host.split(":");
            final String protocol = this.targetUrl.getProtocol();
            final String domain = param[0];
            final int port = Integer.valueOf(param[1]);
            final String file = this.targetUrl.getFile();
            try {
                final URL result = new URL(protocol, domain, port, file);
                return result;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Returning null makes the constructor keep the URL it parsed.
                return null;
            }
        }
        return null;
    }

    /**
     * -
     * -打印Http头字段
     * -
     * -
     * @param http
     * -
     */
    private static void printResponseHeader(final HttpURLConnection http) {
        // Headers are gathered in insertion order and logged; a repeated key keeps its last value,
        // and an entry with a null key is logged without a key prefix.
        final Map<String, String> header = new LinkedHashMap<String, String>();
        int i = 0;
        while (true) {
            final String mine = http.getHeaderField(i);
            if (mine == null) {
                break;
            }
            header.put(http.getHeaderFieldKey(i), mine);
            ++i;
        }
        for (final Map.Entry<String, String> entry : header.entrySet()) {
            String key = "";
            if (entry.getKey() != null) {
                key = entry.getKey() + ":";
            }
            Logger.info(key + entry.getValue());
        }
    }

    /**
     * -
     * -开始下载文件
     * -
     * -
     * @param listener
     *            监听下载数量的变化
     * -
     * @return 已下载文件大小
     * -
     * @throws Exception
     */
    public final int download(final ProgressListener listener) throws Exception {
        try {
            final RandomAccessFile randOut = new RandomAccessFile(this.file, "rw");
            try {
                if (this.fileLength > 0) {
                    // Sets the file to the full length before any thread writes, truncating or
                    // extending an existing file while keeping earlier bytes that lie within
                    // range.
                    randOut.setLength((long) this.fileLength);
                }
            } finally {
                randOut.close();
            }
            final URL url = new URL(this.url);
            // Without one saved count per thread, every thread starts at 0 and the running total
            // is reset.
            if (this.threadLengths.size() != this.threads.length) {
                this.threadLengths.clear();
                for (int i = 0; i < this.threads.length; ++i) {
                    this.threadLengths.put(i + 1, 0);
                }
                this.downloaded = 0;
            }
            // Rewrites one row per thread id so that later updateThreadLength calls find a row to
            // update. Done before the threads start, as they share this dao's database handle.
            this.dao.deleteThreads(this.url);
            this.dao.insertThreadLengths(this.url, this.threadLengths);
            for (int i = 0; i < this.threads.length; ++i) {
                final Integer downLength = this.threadLengths.get(i + 1);
                // A thread starts only if its own block is unfinished and the total is below the
                // file length; the others stay null and the polling loop skips them. For example,
                // with blockSize 334 a thread id with 334 saved gets no thread.
                if (downLength < this.blockSize && this.downloaded < this.fileLength) {
                    (this.threads[i] = new DownloadThread(this, url, this.file, this.blockSize, this.threadLengths.get(i + 1), i + 1)).setPriority(7);
                    this.threads[i].start();
                } else {
                    this.threads[i] = null;
                }
            }

            // The loop always runs at least once and sleeps first, so even when no thread was
            // started the listener gets one report; if downloaded already equals fileLength, that
            // report is the completion.
            boolean notFinished = true;
            while (notFinished) {
                Thread.sleep(900L);
                notFinished = false;
                // Once cancelled, the scan stops and the loop exits before reporting; this method
                // does not stop running threads itself.
                for (int i = 0; i < this.threads.length && !this.cancelled; ++i) {
                    if (this.threads[i] != null && !this.threads[i].isFinished()) {
                        notFinished = true;
                        // A running thread that reports a length of -1 aborts the whole download
                        // with an exception.
                        if (this.threads[i].getDownLength() == -1L) {
                            throw new Exception("file download error ( downLength == -1) ");
                        }
                    }
                }
                if (this.cancelled) {
                    break;
                }
                listener.onProgressChanged(this.downloaded);
            }
            // Saved rows are dropped only when the total exactly matches the file length; after a
            // cancel or a shortfall they stay for a later resume.
            if (this.downloaded == this.fileLength) {
                this.dao.deleteThreads(this.url);
            }
        } catch (Exception e) {
            Logger.info(e.toString());
            // Every failure, including the -1 check and file errors, is rethrown as a generic
            // Exception, which DownloadWorker turns into state 14.
            throw new Exception("file download error");
        }
        return this.downloaded;
    }

    /**
     * cancel 取消
     */
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * 累计已下载大小
     */
    protected final synchronized void addDownloaded(final int size) {
        // Synchronized because several DownloadThreads add to the same total concurrently.
        this.downloaded += size;
    }

    /**
     * 保存下载记录
     */
    protected final synchronized void saveThreadLength(final int key, final int value) {
        // Updates the in-memory count and the database row together under this object's lock, so
        // the two stay in step.
        this.threadLengths.put(key, value);
        this.dao.updateThreadLength(this.url, key, value);
    }

    /**
     * 获取cancelled
     * 
     * @return the cancelled
     */
    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * 获取fileSize
     * 
     * @return the fileSize
     */
    public final int getFileLength() {
        return this.fileLength;
    }

    /**
     * 获取 file absolute path
     * 
     * @return the get FilePath
     */
    public final String getFilePath() {
        return this.file != null ? this.file.getAbsolutePath() : "";
    }
}
