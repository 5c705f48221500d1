/*
 * Handles a tap on a FilteredAppAdapter row, but only while AppState.enabled is true. It clears
 * the flag, stores the adapter's filtered list in AppState.pending, records the click with "55",
 * and uploads a one-entry report with rating "5" on a ClickUploadThread.
 */
package com.calvario.appshop.ui;

import android.view.View;

import java.util.ArrayList;

final class FilteredClickListener implements View.OnClickListener {
	
	final FilteredAppAdapter adapter;
	final AppDetailInfo app;
	
	FilteredClickListener(final FilteredAppAdapter creator, final AppDetailInfo ai) {
		this.adapter = creator;
		this.app = ai;
	}
	
	@Override
	public final void onClick(View v) {
		if (AppState.getInstance().enabled) {
			AppState.getInstance().enabled = false;
			AppState.getInstance().pending = adapter.items;
			adapter.helper.recordClick(adapter.activity, app, "55");
			ArrayList<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
			AppBaseInfo info = new AppBaseInfo();
			info.setRating("5");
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
			info.setVersionName(app.getInId());
			list.add(info);
			Thread t = new ClickUploadThread(this, list);
			t.start();
		}
	}

}
