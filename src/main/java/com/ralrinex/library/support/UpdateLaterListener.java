/*
 * Negative "later" button handler of the update prompt: it dismisses the prompt and reports
 * 100001, so declining counts as a cancel for the caller.
 */
package com.ralrinex.library.support;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener
{
	  final UpdateManager manager;

	  UpdateLaterListener(UpdateManager manager)
	  {
		  this.manager=manager;
	  }

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		 dialog.dismiss();   
		 this.manager.sendMessageWhat(100001);
	}
	
}
