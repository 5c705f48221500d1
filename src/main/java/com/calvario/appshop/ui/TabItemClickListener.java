/*
 * Item-click handler for the tab list that handles at most one click until it is re-armed.
 * Position 0 is ignored. AppState.enabled then acts as a one-shot gate that is cleared here, so
 * later clicks are dropped until other code sets it true again. The clicked item is looked up, the
 * first page's recommended items are stored as AppState.pending, the click is recorded with code
 * "55", and one stats record is uploaded on a StatsUploadThread.
 */
package com.calvario.appshop.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calvario.appshop.views.HDTabItemActivity;

import java.util.ArrayList;
import java.util.List;

public final class TabItemClickListener implements AdapterView.OnItemClickListener
{
    final HDTabItemActivity activity;

    public TabItemClickListener(HDTabItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView arg0,View arg1,int arg2,long arg3)
    {
        if (arg2 == 0)
        {
            return;
        }
        if (AppState.getInstance().enabled)
        {
            AppState.getInstance().enabled = false;
        }
        else
        {
            return;
        }
        // The adapter lookup uses the row id arg3 cast to int, not the position arg2.
        AppDetailInfo appDetail = (AppDetailInfo) HDTabItemActivity.getListAdapter(activity).getItem((int) arg3);
        AppState.getInstance().pending = HDTabItemActivity.getFirstPageData(activity).getRecommendItems();
        HDTabItemActivity.getResourceFinder(activity).recordClick(HDTabItemActivity.getActivity(activity), appDetail, "55");
        
        List<AppBaseInfo> list= new ArrayList<AppBaseInfo>();
        AppBaseInfo upAdd=new AppBaseInfo();
        upAdd.setRating("5");
        // The author field is "111" for an item whose setup status is 3 and "0" for any other
        // status.
        if( 3 == appDetail.getSetupStatus() )
        {
            upAdd.setAuthor("111");
        }
        else
        {
            upAdd.setAuthor("0");
        }
        upAdd.setName(appDetail.getReqId());
        upAdd.setPackageName(appDetail.getAdId());
        upAdd.setCategory(appDetail.getMenuId());
        upAdd.setVersionName(appDetail.getInId());
        list.add(upAdd);
         new StatsUploadThread(this, list).start();
    }
}
