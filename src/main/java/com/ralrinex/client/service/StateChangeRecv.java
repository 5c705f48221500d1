/*
 * Keeps a static in-memory flag that two custom broadcast actions switch on and off, and uses
 * every other broadcast to enforce it. For those other broadcasts, a connectivity change first
 * refreshes the shared RequestParams.networkType. GuardService is then started if the flag is set
 * and the service is not already running, or stopped otherwise.
 */
package com.ralrinex.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrinex.client.manager.GuardService;
import com.ralrinex.client.task.RequestParams;
import com.ralrinex.library.support.NetworkUtil;

public class StateChangeRecv extends BroadcastReceiver {
	private static boolean isKeepCheckEnabled = false;
	/**
	 * Walks every running service the ActivityManager reports and returns true on the first one
	 * whose class name equals the given class's name.
	 */
	private static boolean isServiceRunning(android.content.Context context, Class<? extends android.app.Service> service)
	{
		android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean running = false;
		for(android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if(service.getName().equals(info.service.getClassName()))
			{
				running = true;
				break;
			}
		}
		return running;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.ralrinex.android.KEEP_CHECK_APP_TASK"))
		{
			isKeepCheckEnabled = true;
		}
		else if(action.equals("com.ralrinex.android.STOP_CHECK_APP_TASK"))
		{
			isKeepCheckEnabled = false;
		}
		else
		{
			switch(intent.getAction())
			{
			case android.net.ConnectivityManager.CONNECTIVITY_ACTION:
				RequestParams.networkType = NetworkUtil.getNetworkType(context);
				break;
			}
			boolean keepCheck = isKeepCheckEnabled;
			Intent service = new Intent(context, GuardService.class);
			if(keepCheck)
			{
				if(!isServiceRunning(context, GuardService.class))context.startService(service);
			}
			else
			{
				context.stopService(service);
			}
		}
	}

}
