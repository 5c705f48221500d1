package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.app.ApplicationContext;
import com.ralrinex.library.support.UpdateInfo;
import com.ralrinex.library.util.ToastUtil;

/**
 * Takes the account tab's version check reply (SystemUpdateTask, 10010) to the update manager,
 * which shows the update dialog or "already the latest version". The manager's own notices
 * (100000 to 100003) come back here and need nothing more.
 */
final class AccountFragmentHandler extends Handler
{
	final AccountFragment fragment;

	AccountFragmentHandler(AccountFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what != 10010 || msg.arg1 != 0)
			return;
		if (msg.arg2 != 0)
		{
			ToastUtil.showToast(fragment.getActivity(), (String) msg.obj);
		}
		else
		{
			fragment.loginHelper = (UpdateInfo) msg.obj;
			ApplicationContext.fetchData(fragment.getActivity(), this, fragment.loginHelper, true);
		}
	}
}
