/*
 * Cancel handler of the update prompt: when the prompt is cancelled, e.g. with Back, it reports
 * cancellation code 100001 to the caller.
 */
package com.ralrinex.library.support;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener
{
	  final UpdateManager manager;

	  UpdateCancelListener(UpdateManager manager)
	  {
		  this.manager=manager;
	  }

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		this.manager.sendMessageWhat(100001);
	}
	
}
