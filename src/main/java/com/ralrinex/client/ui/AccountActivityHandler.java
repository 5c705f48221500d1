package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.entity.MyInfo;
import com.ralrinex.client.entity.ServiceInfo;
import com.ralrinex.library.util.ToastUtil;

/**
 * Fills the account screen from the MyInfo reply (10150): the 说币 balance and the end dates of
 * the two services.
 */
final class AccountActivityHandler extends Handler
{
	final AccountActivity activity;

	AccountActivityHandler(AccountActivity activity)
	{
		this.activity = activity;
	}

	/** The date part of a service's end time, or "未开通" when the service is not held. */
	private static String endDate(ServiceInfo service)
	{
		return "1".equals(service.getIsHave()) ? service.getEtime().substring(0, 10) : "未开通";
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what != 10150 || msg.arg1 != 0)
			return;
		if (msg.arg2 != 0)
		{
			ToastUtil.showToast(activity, (String) msg.obj);
		}
		else
		{
			MyInfo info = (MyInfo) msg.obj;
			activity.balance.setText(info.getShuobi());
			activity.showtimeQxText.setText(endDate(info.getService().getQuxian()));
			activity.showtimeText.setText(endDate(info.getService().getGaofeng()));
		}
	}
}
