/*
 * Menu dialog for the call screen; every button closes it, and button 1 also hangs up through the
 * activity.
 */
package com.ralrinex.client.ui;

import android.content.Context;

import com.ralrinex.library.widget.ActionDialog;

final class CallToHerMenuDialog extends ActionDialog
{
	final CallToHerActivity activity;

	CallToHerMenuDialog(CallToHerActivity activity, Context context)
	{
		super(context, null);
		this.activity = activity;
	}

	@Override
	protected final void onButtonClick(int which)
	{
		dismiss();
		switch (which)
		{
			case 1:// 关闭通话
				activity.hangUp();
				break;
		}
	}
}
