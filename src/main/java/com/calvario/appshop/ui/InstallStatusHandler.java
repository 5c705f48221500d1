package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Re-enables the clicked view and sets the install label on the progress bar and button.
 */
final class InstallStatusHandler extends Handler {
	final DownloadButtonHandler downloadButtonHandler;

	InstallStatusHandler(DownloadButtonHandler downloadButtonHandler) {
		this.downloadButtonHandler = downloadButtonHandler;
	}

	/**
	 * msg.obj must be a View. Any other object throws ClassCastException, and null throws
	 * NullPointerException. progressBar is not null-checked, while button may be null.
	 */
	public final void handleMessage(Message msg) {	
		((View)(msg.obj)).setClickable(true);
		downloadButtonHandler.progressBar.setText_label("\u5b89\u88c5");
		if(downloadButtonHandler.button!=null)
		{
			downloadButtonHandler.button.setText("\u5b89\u88c5");
		}
	}
}
