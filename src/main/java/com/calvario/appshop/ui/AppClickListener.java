/*
 * Handles a tap on an AppListAdapter row, but only while the shared AppState flag is true. It
 * clears the flag, records the click with "1010", and uploads a one-entry report on a
 * ClickReportThread.
 */
package com.calvario.appshop.ui;

import android.view.View;

import java.util.ArrayList;

final class AppClickListener implements View.OnClickListener {
	
	final AppListAdapter adapter;
	final AppDetailInfo app;
	
	AppClickListener(final AppListAdapter creator, final AppDetailInfo ai) {
		this.adapter = creator;
		this.app = ai;
	}
	
	@Override
	public final void onClick(View v) {
		if (AppState.getInstance().enabled) {
			AppState.getInstance().enabled = false;
			adapter.resHelper.recordClick(adapter.activity, app, "1010");
			ArrayList<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
			AppBaseInfo info = new AppBaseInfo();
			info.setRating("10");
			// Setup status 3 reports author "111"; any other status reports "0".
			if(app.getSetupStatus() == 3)
			{
				info.setAuthor("111");
				
			}
			else
			{
				info.setAuthor("0");
			}
			info.setName(app.getReqId());
			info.setPackageName(app.getAdId());
			info.setCategory(app.getMenuId());
			list.add(info);
			Thread t = new ClickReportThread(this, list);
			t.start();
		}
	}

}
