/*
 * Handles a tap on a GridPageAdapter item. The item's ad click type picks an action, and then a
 * report is uploaded on a ReportThread. Type "1" only records a click, "2" passes the app link to
 * showList as a download entry, "3" and "9" open the link in HDBrowserActivity, and "5" and "6"
 * open HD30ViewActivity with search extras. Any other type gets only the report.
 */
package com.calvario.appshop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calvario.appshop.views.HD30ViewActivity;
import com.calvario.appshop.views.HDBrowserActivity;

import java.util.ArrayList;

public class AppItemClickListener implements AdapterView.OnItemClickListener {
	
	final GridPageAdapter owner;

	public AppItemClickListener(final GridPageAdapter creator) {
		this.owner = creator;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppDetailInfo selApp = (AppDetailInfo) owner.items.get(position);
		// A null item at this position skips both the action and the report.
		if (selApp != null) 
		{
			// Each branch tests isNotEmpty before equals, so an empty click type matches no action
			// branch.
			if(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("1"))
			{
				owner.resHelper.recordClick(owner.activity, selApp, "66");
			}
			else if(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("2"))
			{
				ArrayList<AppDetailInfo> urlList = new ArrayList<AppDetailInfo>();
				// A fresh AppDetailInfo that holds only the app link as its download URL becomes
				// the single entry passed to showList along with 0.
				AppDetailInfo urlApp = new AppDetailInfo();
				urlApp.setDownloadUrl(selApp.getAppLink());
				urlList.add(urlApp);
				owner.resHelper.showList(owner.activity, 0, urlList);
			}
			else if((StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("3"))||(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("9")))
			{
				Intent intent = new Intent(owner.activity, HDBrowserActivity.class);
				intent.putExtra("url", selApp.getAppLink());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.activity.startActivity(intent);
			}
			else if(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("5"))
			{
				Intent intent = new Intent(owner.activity, HD30ViewActivity.class);
				Bundle bundle = new Bundle();
				// Types 5 and 6 build identical extras except for the "adclicktype" value, which
				// carries the type itself.
				bundle.putString("fromView", "32");
				bundle.putString("menuid", owner.menuId);
				bundle.putString("keywords",selApp.getAppName());
				bundle.putString("p_recomid",selApp.getPRecomId());
				bundle.putString("keyid",selApp.getKeyId());
				bundle.putString("inid",selApp.getInId());
				bundle.putString("adclicktype",selApp.getAdClickType());
				intent.putExtras(bundle);
				owner.activity.startActivity(intent);
			}
			else if(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("6"))
			{
				Intent intent = new Intent(owner.activity, HD30ViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("fromView", "32");
				bundle.putString("menuid", owner.menuId);
				bundle.putString("keywords",selApp.getAppName());
				bundle.putString("p_recomid",selApp.getPRecomId());
				bundle.putString("keyid",selApp.getKeyId());
				bundle.putString("inid",selApp.getInId());
				bundle.putString("adclicktype",selApp.getAdClickType());
				intent.putExtras(bundle);
				owner.activity.startActivity(intent);
			}
			ArrayList<AppBaseInfo> list = new ArrayList<AppBaseInfo>();
			AppBaseInfo info = new AppBaseInfo();
			// The report rating is "15" for type 5, "16" for type 6, and "6" for every other type,
			// including types that have no action.
			if(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("5"))
			{
				info.setRating("15");
			}
			else if(StringHelper.isNotEmpty(selApp.getAdClickType())&&selApp.getAdClickType().equals("6"))
			{
				info.setRating("16");
			}
			else
			{
				info.setRating("6");
			}
			if(selApp.getSetupStatus() == 3)
			{
				info.setAuthor("111");
				
			}
			else
			{
				info.setAuthor("0");
			}
			// The report carries getReqId as name, getAdId as package name, getMenuId as category,
			// getPRecomId as download URL, getKeyId as size and getInId as version name.
			info.setName(selApp.getReqId());
			info.setPackageName(selApp.getAdId());
			info.setCategory(selApp.getMenuId());
			info.setDownloadUrl(selApp.getPRecomId());
			info.setSize(selApp.getKeyId());
			info.setVersionName(selApp.getInId());
			list.add(info);
			Thread t = new ReportThread(this, list);
			t.start();
		}
	}

}
