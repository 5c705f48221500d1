package com.ralrinex.client.ui;

import com.ralrinex.client.db.AppDataDao;

/**
 * Chooses the screen that follows the welcome page, first from login state and then from
 * first-launch state.
 */
final class WelcomeRunnable implements Runnable
{
	final WelcomeActivity activity;

	WelcomeRunnable(WelcomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.loggedIn)
		{
			// 如果已经登录，判断是否没有购买vip
			AppDataDao dao = new AppDataDao();
			String str = dao.getData("flag_vip");
			// Only a stored "0" opens the VIP page. A missing value or any other value goes home.
			if (str != null && str.equals("0"))
			{
				activity.openVipPage();
			} else
			{
				activity.openHome();
			}
		} else
		{
			if (activity.firstLaunch)
			{
				// If this is the first launch, goto guide activity
				activity.openGuide();
			} else
			{
				// Otherwise, goto login activity
				activity.openLoginPage();
			}
		}
	}
}
