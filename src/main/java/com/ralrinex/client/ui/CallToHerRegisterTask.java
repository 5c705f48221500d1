/*
 * Reports the call as registered through audioCall in the background. The call is identified by
 * the caller number, call id and caller name joined into one key.
 */
package com.ralrinex.client.ui;

import android.os.AsyncTask;

/**
 * 通话记录结果提交AsyncTask
 * 
 */
public final class CallToHerRegisterTask extends AsyncTask<Object, Object, Object>
{
	final CallToHerActivity activity;

	public CallToHerRegisterTask(CallToHerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// 提交通话记录
		if (activity.audioCall != null)
		{
			return activity.audioCall.report(activity.callerNumber + "@" + activity.callId + "@" + activity.callerName, "registered", activity.callSource + "");
		}
		else
		{
			return "";
		}
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// The report's result is not used, so nothing happens after it finishes.
		super.onPostExecute(result);
	}
}
