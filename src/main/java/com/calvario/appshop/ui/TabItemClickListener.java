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
        AppDetailInfo appDetail = (AppDetailInfo) HDTabItemActivity.getListAdapter(activity).getItem((int) arg3);
        AppState.getInstance().pending = HDTabItemActivity.getFirstPageData(activity).getCurrentPage();
        HDTabItemActivity.getResourceFinder(activity).openDetail(HDTabItemActivity.getActivity(activity), appDetail, "55");
        
        List<AppBaseInfo> list= new ArrayList<AppBaseInfo>();
        AppBaseInfo upAdd=new AppBaseInfo();
        upAdd.setSourceCode("5");
        if( 3 == appDetail.getItemType() )
        {
            upAdd.setReportStatus("111");
        }
        else
        {
            upAdd.setReportStatus("0");
        }
        upAdd.setAppId(appDetail.getAppId());
        upAdd.setAdId(appDetail.getAdId());
        upAdd.setUniqueId(appDetail.getUniqueId());
        upAdd.setPackageName(appDetail.getPackageName());
        list.add(upAdd);
         new StatsUploadThread(this, list).start();
    }
}
