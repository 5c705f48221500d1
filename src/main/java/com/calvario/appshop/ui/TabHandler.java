/*
 * Turns load-result message codes into tab UI state for three sources: the database read (44, 444
 * or 4444, and -44), the service request (33 and -33) and loading more (55 and -55). The pager
 * position set on a database result records whether cached data exists, and the -33 branch reads
 * it back to decide whether to show an empty page. Several branches compare the network type with
 * "_NO_NETWORK" to choose between the no-network layout, the no-data layout and the check-network
 * bar.
 */
package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

public final class TabHandler extends Handler
{
    final HDTabItemActivity activity;

    public TabHandler(HDTabItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // All three database codes are handled the same way here, and msg.what is passed on so
        // dispatchResult can tell them apart. Pager position 1 marks that cached data exists.
        if (msg.what == 44 || msg.what == 444 || msg.what == 4444)// db读取成功
        {
            HDTabItemActivity.setPagerPosition(activity, 1);
            HDTabItemActivity.dispatchResult(activity, "db", msg.what);
            String less = HDTabItemActivity.getResourceFinder(activity).getNetworkType(HDTabItemActivity.getActivity(activity));
            // When cached data is shown but there is no network, the check-network bar is made
            // visible.
            if ( less.equals("_NO_NETWORK"))
            {
                HDTabItemActivity.getCheckNetView(activity).setVisibility(View.VISIBLE);
            }
        }
        else if (msg.what == -44)// db读取不成功
        {
            // Position 0 marks that no cached data is available, which the -33 branch checks
            // before touching the layouts.
            HDTabItemActivity.setPagerPosition(activity, 0);
        }
        else if (msg.what == 33)// service返回成功
        {
            HDTabItemActivity.dispatchResult(activity, "service", msg.what);
        }
        else if (msg.what == -33)// service返回不成功
        {
            if (HDTabItemActivity.getPagerPosition(activity) == 0)// 只有db无数据时调用 ，隐藏loading 显示空page 和 无网络信息
            {
                HDTabItemActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                String less = HDTabItemActivity.getResourceFinder(activity).getNetworkType(HDTabItemActivity.getActivity(activity));
                // Without a network the no-network layout is shown; otherwise the no-data layout
                // is shown. Both paths hide the check-network bar.
                if (less.equals("_NO_NETWORK") )
                {
                    HDTabItemActivity.getNoNetLayout(activity).setVisibility(View.VISIBLE);
                    HDTabItemActivity.getNoDataLayout(activity).setVisibility(View.GONE);
                    HDTabItemActivity.getCheckNetView(activity).setVisibility(View.GONE);
                }
                else
                {
                    HDTabItemActivity.getNoNetLayout(activity).setVisibility(View.GONE);
                    HDTabItemActivity.getNoDataLayout(activity).setVisibility(View.VISIBLE);
                    HDTabItemActivity.getCheckNetView(activity).setVisibility(View.GONE);
                }
            }
            // The page number is reset to 0 on every service failure, whether or not the empty
            // page was shown.
            HDTabItemActivity.setPageNo(activity, 0);
        }
        else if (msg.what == 55)// 列表加载完毕
        {
            HDTabItemActivity.dispatchLoadMoreResult(activity, "succ");
            
            String less = HDTabItemActivity.getResourceFinder(activity).getNetworkType(HDTabItemActivity.getActivity(activity));
            // After a page loads while a network is available, the check-network bar is hidden.
            if (!less.equals("_NO_NETWORK") )
            {
                HDTabItemActivity.getCheckNetView(activity).setVisibility(View.GONE);
            }
        }
        else if (msg.what == -55)// 列表加载失败
        {
            HDTabItemActivity.dispatchLoadMoreResult(activity, "fail");
        }
    }
}
