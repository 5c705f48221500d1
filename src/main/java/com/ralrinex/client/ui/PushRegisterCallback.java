package com.ralrinex.client.ui;

import com.ralrinex.library.util.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Result of MainActivity's push registration: the device token is logged, as is a failure.
 */
final class PushRegisterCallback implements XGIOperateCallback
{
	final MainActivity activity;

	PushRegisterCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object token, int flag)
	{
		Logger.d("XGPush", "registered, token " + token);
	}

	@Override
	public final void onFail(Object data, int errCode, String msg)
	{
		Logger.d("XGPush", "registration failed " + errCode + ": " + msg);
	}
}
