package com.calvario.appshop.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app-download engine that GlobalState holds: it queues downloads, runs up to maxRunning of
 * them at once, each on its own thread, resumes them from the positions kept in the cache
 * database, and broadcasts their progress as com.calvario.hdSDK.action.DOWNLOAD (msgwhat 1 with
 * downsize and filesize while fetching and when done, -1 with an error text on failure).
 */
public class DownloadDialog {

	private Context context;
	private int maxRunning;
	private boolean flag;

	public DownloadDialog(Context context, int maxRunning, boolean flag) {
		this.context = context;
		this.maxRunning = maxRunning;
		this.flag = flag;
	}

	private final List<DownloadItem> queue = new ArrayList<DownloadItem>();
	private final List<DownloadItem> running = new ArrayList<DownloadItem>();

	/**
	 * Queues a download, registers it in GlobalState.downloads under its URL, saves the request and
	 * starts it when fewer than maxRunning downloads run.
	 */
	public synchronized void enqueue(DownloadItem item) {
		queue.add(item);
		GlobalState.downloads.put(item.getKey(), item);
		item.setRunning(true);
		new CacheDbManager(contextOf(item)).saveDownRequest(item);
		startNext();
	}

	private synchronized void startNext() {
		while (running.size() < maxRunning && !queue.isEmpty()) {
			final DownloadItem item = queue.remove(0);
			if (!item.isRunning()) {
				continue; // paused while it waited
			}
			running.add(item);
			GlobalState.startedDownloads.put(item.getKey(), item);
			new Thread(new Runnable() {
				public void run() {
					download(item);
				}
			}).start();
		}
	}

	private synchronized void finished(DownloadItem item) {
		running.remove(item);
		startNext();
	}

	private Context contextOf(DownloadItem item) {
		return (item.getContext() != null ? item.getContext() : context).getApplicationContext();
	}

	/**
	 * Fetches the rest of the file from the position saved for thread 1, saving the position
	 * after each block; a finished download is collapsed to the single row of a complete one.
	 */
	private void download(DownloadItem item) {
		Context ctx = contextOf(item);
		String url = item.getKey();
		CacheDbManager db = new CacheDbManager(ctx);
		File file = new StorageHelper(ctx, 1).resolveFile(new ResourceFinder().resolveApkName(url));
		try {
			HashMap<Integer, Integer> saved = db.queryDownloadPositions(url);
			int position = saved.containsKey(1) && file.isFile() ? saved.get(1) : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (position > 0) {
				conn.setRequestProperty("Range", "bytes=" + position + "-");
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				position = 0;
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new java.io.IOException("HTTP " + conn.getResponseCode());
				}
			}
			int length = conn.getContentLength();
			int fileSize = length < 0 ? 0 : position + length;
			ConcurrentHashMap<Integer, Integer> positions = new ConcurrentHashMap<Integer, Integer>();
			positions.put(1, position);
			if (saved.isEmpty()) {
				db.saveThreadProgress(position, fileSize, file.getName(), positions, item);
			}
			file.getParentFile().mkdirs();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			InputStream in = conn.getInputStream();
			boolean done = false;
			try {
				out.seek(position);
				byte[] buf = new byte[8192];
				int shown = -1;
				while (item.isRunning()) {
					int n = in.read(buf);
					done = n == -1;
					if (done) {
						break;
					}
					out.write(buf, 0, n);
					position += n;
					int percent = fileSize > 0 ? (int) (position * 100L / fileSize) : position >> 16;
					if (percent != shown) { // saved and shown at most once a percent
						shown = percent;
						positions.put(1, position);
						db.updateThreadProgress(url, position, positions);
						broadcast(ctx, url, 1, position, Math.max(fileSize, position + 1), null);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (done && fileSize > 0 && position < fileSize) {
				throw new java.io.IOException("cut short at " + position + " of " + fileSize);
			}
			if (done) {
				positions.put(1, position);
				db.updateThreadProgress(url, position, positions);
				broadcast(ctx, url, 1, position, position, null);
				db.resetDownload(item.getAppInfo());
				forget(url);
			}
		} catch (Exception e) {
			forget(url);
			broadcast(ctx, url, -1, 0, 0, "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		} finally {
			finished(item);
		}
	}

	/**
	 * Drops the download from GlobalState's maps on the main thread, where the screens read them.
	 */
	private void forget(final String url) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				GlobalState.downloads.remove(url);
				GlobalState.startedDownloads.remove(url);
			}
		});
	}

	private void broadcast(Context ctx, String url, int what, int downSize, int fileSize, String error) {
		Intent intent = new Intent("com.calvario.hdSDK.action.DOWNLOAD");
		intent.putExtra("packname", ctx.getPackageName());
		intent.putExtra("downurl", url);
		intent.putExtra("downsize", downSize);
		intent.putExtra("filesize", fileSize);
		intent.putExtra("msgwhat", what);
		intent.putExtra("error", error);
		ctx.sendBroadcast(intent);
	}
}
