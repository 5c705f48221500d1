/*
 * Tears down a call off the UI thread. It cancels audioTask if it is still running and releases
 * audioCall, then ends CallToHerActivity with its result on the UI thread.
 */
package com.ralrinex.client.ui;

import android.os.AsyncTask;

public final class CallToHerLoadTask extends AsyncTask<Object, Object, Object>
{

	final CallToHerActivity activity;

	public CallToHerLoadTask(CallToHerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Cancelling with true may interrupt the task's thread, so its work is stopped before the
		// call is released.
		if (activity.audioTask != null && activity.audioTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			activity.audioTask.cancel(true);
		}
		if (activity.audioCall != null)
		{
			return activity.audioCall.release();
		}
		else
			return "";
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		activity.finishWithResult();
	}
}
