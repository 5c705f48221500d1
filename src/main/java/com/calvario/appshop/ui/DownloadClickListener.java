/*
 * Handles the single-app download button: shows the download tip near the clicked view, queues a
 * download of the first item with fixed codes, then closes the dialog.
 */
package com.calvario.appshop.ui;

import android.view.View;

final class DownloadClickListener implements android.view.View.OnClickListener {
	
	final TodayRecommendView owner;
	
	DownloadClickListener(TodayRecommendView todayrecommendview)
	{
		owner = todayrecommendview;			
	}
	
	@Override
	public final void onClick(View view)
	{
		owner.showDownloadTips(view);
      AppDetailInfo app = (AppDetailInfo)owner.items.get(0);
     
      DownloadItem downloadItem = new DownloadItem(owner.activity, app.getAppLink(), app, "34", "8001");
      GlobalState.mainHandler.enqueue(downloadItem);
      owner.dismissDialog();
	}
}
