/*
 * Loads the next batch of points apps when scrolling stops with the footer as the last visible
 * row, while firstLoad is still set and no load is in progress.
 */
package com.ralrinex.client.ui;

import android.view.View;
import android.widget.AbsListView;

import com.ralrinex.R;

final class TaskPointsScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    TaskPointsScrollListener(TaskPointsActivity taskpointsactivity)
    {
        super();
        this.owner = taskpointsactivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int i)
    {
        boolean flag = false;
        if (owner.apps != null && !owner.apps.isEmpty())
        {
            try
            {
                // Equal positions mean the footer is the last visible row.
                if (view.getPositionForView(owner.footerView) == view.getLastVisiblePosition())
                    flag = true;
            }
            catch (Exception exception)
            {
                // the footer may not be attached; treat it as not reached
            }
            // State 0 is SCROLL_STATE_IDLE; a hidden loadingBar means no batch is pending, and
            // firstLoad is cleared once a short batch arrives.
            if (flag && owner.firstLoad && i == 0 && owner.loadingBar.getVisibility() == View.GONE)
            {
                owner.moreText.setText(owner.getResources().getString(R.string.show_more_ing));
                owner.loadAppWall();
            }
        }
    }

    final TaskPointsActivity owner;
}
