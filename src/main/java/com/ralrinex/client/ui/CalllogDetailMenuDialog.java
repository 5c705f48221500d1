/*
 * Menu dialog for the call-log detail page; every button closes it, and button 1 also deletes the
 * call log through the activity.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class CalllogDetailMenuDialog extends ActionDialog
{
	final CalllogDetailActivity activity;

	CalllogDetailMenuDialog(CalllogDetailActivity activity, Context context)
	{
		super(context, null);
		this.activity = activity;
	}

	@Override
	protected final void onButtonClick(int which)
	{
		dismiss();
		if (which == 1)
		{
			activity.deleteCallLog();
		}
	}
}
