package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.library.support.UpdateInfo;

/**
 * Replies of MainActivity's start requests: 10010 SystemUpdateTask hands its UpdateInfo to the
 * update manager (which asks to update when the version is newer), 10240 ActiveNoticeRequest shows
 * the notice dialog. Failed replies (arg1 or arg2 not 0) are left to the request's own toast.
 */
final class MainHandler extends Handler
{
	final MainActivity activity;

	MainHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.arg1 != 0 || msg.arg2 != 0 || activity.isFinishing())
		{
			return;
		}
		switch (msg.what)
		{
			case 10010:
				if (msg.obj instanceof UpdateInfo)
				{
					activity.tabSwitchHelper = (UpdateInfo) msg.obj;
					ApplicationContext.fetchData(activity, this, activity.tabSwitchHelper, false);
				}
				break;
			case 10240:
				if (msg.obj instanceof String && ((String) msg.obj).length() > 0)
				{
					TaskAppManager.showNewTaskDialog(activity);
				}
				break;
		}
	}
}
