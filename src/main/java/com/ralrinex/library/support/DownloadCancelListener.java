/*
 * Negative-button handler of the download progress dialog: it dismisses the dialog, sets the
 * manager's cancelled flag so the download loop stops after its current chunk, and reports
 * cancellation code 100001.
 */
package com.ralrinex.library.support;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener
{
	final UpdateManager manager;
	
	DownloadCancelListener(UpdateManager manager) 
	{
		this.manager=manager;
	}
	 
	 @Override 
	 public final void onClick(DialogInterface dialog,int which)
	 {  
	      dialog.dismiss();  
	  
	       this.manager.cancelled = true;   
	      
	       this.manager.sendMessageWhat(100001);
	 } 
	 
}
