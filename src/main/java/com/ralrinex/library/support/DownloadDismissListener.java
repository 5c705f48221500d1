/*
 * Cancel handler of the download progress dialog, for Back, doing the same as the cancel button:
 * dismiss, set cancelled so the read loop stops, and report 100001.
 */
package com.ralrinex.library.support;

import android.content.DialogInterface;

final class DownloadDismissListener implements DialogInterface.OnCancelListener
{
	final UpdateManager manager;

	DownloadDismissListener(UpdateManager manager)
	{
		this.manager=manager;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		
		this.manager.cancelled = true;
	    
	    this.manager.sendMessageWhat(100001);
	}
}
