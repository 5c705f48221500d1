package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrinex.client.entity.ServerExplain;
import com.ralrinex.library.util.ToastUtil;

/**
 * Puts the service texts of the ServerConfigTask reply (10080) on the open-service screen and
 * shows the block that holds them.
 */
final class OpenServerHandler extends Handler
{
	final OpenServerActivity activity;

	OpenServerHandler(OpenServerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what != 10080 || msg.arg1 != 0)
			return;
		if (msg.arg2 != 0)
		{
			ToastUtil.showToast(activity, (String) msg.obj);
		}
		else
		{
			ServerExplain explain = (ServerExplain) msg.obj;
			activity.quxianDesc.setText(explain.getQuxian());
			activity.gaofengDesc.setText(explain.getGaofeng());
			activity.taocanDesc.setText(explain.getTaocan());
			activity.serverDesc.setText(explain.getShuoming());
			activity.visLayout.setVisibility(View.VISIBLE);
		}
	}
}
