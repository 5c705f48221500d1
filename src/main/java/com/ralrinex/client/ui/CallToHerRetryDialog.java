/*
 * Retry prompt that CallToHerHandler shows after a failed call request. Retry calls reportCall
 * again; cancel, or cancelling the dialog, hangs up.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class CallToHerRetryDialog extends ActionDialog
{
	final CallToHerHandler handler;

	CallToHerRetryDialog(CallToHerHandler handler, Context context)
	{
		super(context, null);
		this.handler = handler;
	}

	@Override
	protected final void onCancelled()
	{
		// Cancelling the dialog without a button ends the call the same way as button 0.
		handler.activity.hangUp();
	}

	@Override
	protected final void onButtonClick(int which)
	{
		dismiss();
		switch (which)
		{
			case 0:// 取消
				handler.activity.hangUp();
				break;
			case 1:// 重试
				handler.activity.reportCall(new String[0]);
				break;
		}
	}
}
