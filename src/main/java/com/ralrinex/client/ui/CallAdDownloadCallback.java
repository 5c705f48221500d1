/*
 * Receives the finished call-screen ad image on the download thread and records its path and link.
 * It then posts itself to CallAdHandler, so run shows the banner on the handler's thread, sized to
 * the screen width.
 */
package com.ralrinex.client.ui;

import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.ralrinex.client.db.AppDataDao;
import com.ralrinex.library.support.DownloadCallback;
import com.ralrinex.library.support.ImageUtils;

import java.io.File;

final class CallAdDownloadCallback implements DownloadCallback, Runnable
{
	final CallAdHandler handler;
	private File adFile;

	CallAdDownloadCallback(CallAdHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onDownloadComplete(String url, File downloadFile)
	{
		if (downloadFile.exists())
		{
			AppDataDao dao = new AppDataDao();
			// CallAdHandler reads these saved keys to skip re-downloading the same link, and
			// CallAdClickListener reads the link to open it.
			dao.setData("first_ad_file", downloadFile.getAbsolutePath());
			dao.setData("first_ad_link", url);
			// This runs on the download thread: the banner is shown on the UI thread (run below).
			adFile = downloadFile;
			handler.post(this);
		}
	}

	@Override
	public final void run()
	{
		ImageUtils.displayFile(adFile, handler.fragment.topAdImage);

		// width:height=6.3:1
		DisplayMetrics dm = handler.fragment.getResources().getDisplayMetrics();
		int actualWidth = dm.widthPixels;
		// The cast truncates: a 1080 px wide screen gives 1080 / 6.3 = 171.4, so the banner is 171
		// px high.
		int height = (int) (actualWidth / 6.3);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
		handler.fragment.topAdImage.setLayoutParams(lp);
	}
}
