/*
 * Runnable that dismisses DownloadButtonHandler's static tip dialog only when it exists and is
 * showing; otherwise run does nothing.
 */
package com.calvario.appshop.ui;

final class DismissDialogTask2 implements Runnable {
	final DownloadButtonHandler handler;

	DismissDialogTask2(DownloadButtonHandler downloadButtonHandler) {
		handler = downloadButtonHandler;
	}

	public final void run() {
		if (DownloadButtonHandler.tipDialog != null && DownloadButtonHandler.tipDialog.isShowing()) {
			DownloadButtonHandler.tipDialog.dismiss();
		}
	}
}
