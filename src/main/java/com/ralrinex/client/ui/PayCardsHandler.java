package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.widget.ActionDialog;
import com.ralrinex.library.util.ToastUtil;

/**
 * Takes the card charge reply (10180). An accepted charge shows AppRestartDialog, whose dismissal
 * returns to the main screen; a refusal toasts the server's message. Network errors and a
 * cancel are already toasted by the request.
 */
final class PayCardsHandler extends Handler
{
	final PayCardsActivity activity;

	PayCardsHandler(PayCardsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what != 10180 || msg.arg1 != 0)
			return;
		if (msg.arg2 != 0)
		{
			ToastUtil.showToast(activity, (String) msg.obj);
		}
		else
		{
			ActionDialog dialog = new AppRestartDialog(this, activity.context);
			dialog.setDetail("支付提交成功!");
			dialog.hideBottomBar();
			dialog.show();
		}
	}
}
