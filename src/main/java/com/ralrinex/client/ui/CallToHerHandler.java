/*
 * Handles the call-request reply (what 10050) for CallToHerActivity. A failed request offers a
 * retry dialog, and a server message is shown as a toast. On success it stores the call's id,
 * name, source and number, stamps the start time and starts audioTask.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.library.util.ToastUtil;

final class CallToHerHandler extends Handler
{
	final CallToHerActivity activity;

	CallToHerHandler(CallToHerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10050:
				// A non-zero arg1 is a request failure; a non-zero arg2 with arg1 zero means obj
				// holds an error text.
				if (msg.arg1 != 0)
				{
					// 请求失败时，提示是否重试
					if (activity.popupDialog != null)
					{
						activity.popupDialog = null;
					}
					
					// A new dialog is built each time and replaces any earlier one the activity
					// held.
					activity.popupDialog = new CallToHerRetryDialog(this, activity.context);
					activity.popupDialog.setMessage("提示");
					activity.popupDialog.setDetail("请求失败，是否重试?");
					activity.popupDialog.setButtonTexts("取消", "重试");
					activity.popupDialog.show();
				}
				else if (msg.arg2 != 0)
				{
					ToastUtil.showToast(activity.context, (String) msg.obj);
				}
				else
				{
					// The index order is fixed (id, caller name, source, caller number), so the
					// array needs at least four entries.
					String[] result = (String[]) msg.obj;
					activity.callId = result[0];
					activity.callerName = result[1];
					activity.callSource = result[2];
					activity.callerNumber = result[3];
					activity.callStartTime = System.currentTimeMillis();
					// audioTask starts only when both the id and the caller name arrived.
					if (activity.callId != null && activity.callerName != null)
					{
						activity.audioTask.execute(new String[0]);
					}
				}
				break;
			default:
				break;
		}
	}
}
