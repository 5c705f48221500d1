/*
 * Dialog key listener that cancels the owning request when Back is pressed while the request's
 * message exists but has no obj set yet, then lets the dialog go on handling the key.
 */
package com.ralrinex.library.support;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener
{
	final BaseHttpRequest manager;

	CancelKeyListener(BaseHttpRequest manager) 
	{
		this.manager = manager;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// 按返回键且尚无结果时取消请求
		if ((keyCode == KeyEvent.KEYCODE_BACK) && 
			(this.manager.message != null) &&
			(this.manager.message.obj == null))
		{
							
			this.manager.cancel();
						
		}
		// Returning false leaves the key unconsumed, so the dialog's own Back handling still runs
		// after the cancel.
		return false;
	}
}
