/*
 * Handles the VIP suite list reply (what 10090) for ChooseSuiteActivity. On success it stores the
 * suites and shows them if there are any; otherwise it shows the server message as a toast.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.entity.VipSuiteServer;
import com.ralrinex.library.util.ToastUtil;

final class ChooseSuiteHandler extends Handler
{
	final ChooseSuiteActivity activity;

	ChooseSuiteHandler(ChooseSuiteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10090:
				// A non-zero arg1 drops the reply without notice; arg2 then tells an error text
				// apart from a VipSuiteServer in obj.
				if (msg.arg1 == 0)
				{
					if(msg.arg2!=0)
					{
							ToastUtil.showToast(activity, (String)msg.obj);
					}
					else
					{
						VipSuiteServer info = (VipSuiteServer) msg.obj;
						activity.suites = info.getSuite();
	
						// An empty or null list still replaces suites, but nothing is shown.
						if(activity.suites!=null&&activity.suites.size()!=0)
						{
							activity.showSuites();
						}
					}
				}
				
				break;
			default:
				break;
		}
	}
}
