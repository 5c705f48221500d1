/*
 * Scroll listener for an HDTabItemActivity list that throttles image loading and triggers paging.
 * While the list moves, the loader is paused. When the list comes to rest, the loader is given the
 * visible index range and resumed, and another page is requested once the stored position has
 * reached the adapter count while more items remain.
 */
package com.calvario.appshop.ui;

import android.view.View;
import android.widget.AbsListView;

import com.calvario.appshop.views.HDTabItemActivity;

public class ListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final HDTabItemActivity activity;

    public ListScrollListener(HDTabItemActivity hdtabitemactivity)
    {
        activity = hdtabitemactivity;
    }

    public void refreshVisibleItems()
    {
        // The range starts one row before the first visible position, and its end is capped at the
        // adapter count: visible positions 5 to 12 with 10 items give 4 to 10.
        int i = -1 + HDTabItemActivity.getListView(activity).getFirstVisiblePosition();
        int j = HDTabItemActivity.getListView(activity).getLastVisiblePosition();
        if (j >= HDTabItemActivity.getListAdapter(activity).getCount())
        {
            j = HDTabItemActivity.getListAdapter(activity).getCount();
        }
        HDTabItemActivity.getLoader(activity).setLoadRange(i, j);
        HDTabItemActivity.getLoader(activity).resumeLoading();
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Stores the first visible position plus the visible count minus two: first 8 and 5
        // visible store 11.
        HDTabItemActivity.setFallbackCount(activity, -2 + (i + j));
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        int j = HDTabItemActivity.getListAdapter(activity).getCount();
        // State 0 is SCROLL_STATE_IDLE; states 1 and 2 are touch scrolling and fling, and both
        // pause loading.
        if (i == 0)
        {
            refreshVisibleItems();
            // Paging needs all three conditions: the stored position has reached the count, the
            // load state is 1, and the loaded count is below the total.
            if ((HDTabItemActivity.getFallbackCount(activity) >= j) && (HDTabItemActivity.getLoadState(activity) == 1) && (HDTabItemActivity.getLoadedCount(activity) < HDTabItemActivity.getTotalCount(activity)))
            {
                HDTabItemActivity.getLoadMoreButton(activity).setText("\u4E00\u5C0F\u6CE2\u6570\u636E\u6B63\u5728\u9760\u8FD1\u2026\u2026");
                HDTabItemActivity.getLoadMoreProgress(activity).setVisibility(View.VISIBLE);
                HDTabItemActivity.triggerReload(activity);
            }
        }
        else
        if (i == 2 || i == 1)
        {
            HDTabItemActivity.getLoader(activity).pauseLoading();
        }
    }
}
