/*
 * Drives paging of the main app list. onScroll sets canLoadMore when the last item comes into
 * view, and onScrollStateChanged requests the next page once scrolling goes idle. The next page
 * number comes from the currentPage and totalPage strings on the last item of appList. isLoading
 * is set before AppSdk.loadPage and cleared by LoadMorePageCallback, which keeps requests from
 * overlapping.
 */
package com.ralrinex;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 主列表加载更多滚动监听器
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MqdncgNativeActivity activity;

    LoadMoreScrollListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 当滚动到底部时启用加载更多
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            activity.canLoadMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当滚动停止且可以加载更多时
        if (activity.isLoading || !activity.canLoadMore || scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }

        // 显示加载指示器
        activity.loadMoreFooter.setVisibility(View.VISIBLE);
        activity.loadMoreIndicator.setVisibility(View.VISIBLE);

        int page;

        if (activity.appList.size() != 0) {
            // 获取当前最后一页信息
            HashMap lastItem = (HashMap) activity.appList.get(activity.appList.size() - 1);
            String currentPageStr = (String) lastItem.get("currentPage");
            // Integer.parseInt throws if the last item has no currentPage or its value is not a
            // number; the same holds for totalPage below.
            page = Integer.parseInt(currentPageStr);

            // 检查是否已加载全部
            String totalPageStr = (String) lastItem.get("totalPage");
            int totalPage = Integer.parseInt(totalPageStr);
            // For example, currentPage 3 with totalPage 3 stops here, and allLoaded also stops the
            // request.
            if (page >= totalPage || activity.allLoaded) {
                Toast.makeText(activity, "已经加载全部数据..", Toast.LENGTH_SHORT).show();
                activity.canLoadMore = false;
                activity.loadMoreFooter.setVisibility(View.VISIBLE);
                activity.loadMoreIndicator.setVisibility(View.GONE);
                activity.noMoreFooter.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // An empty list starts from page 0, so the request below asks for page 1.
            page = 0;
        }

        if (activity.isLoading) {
            activity.canLoadMore = false;
            return;
        }

        // 加载更多数据
        activity.isLoading = true;
        // Pages are 1-based: with currentPage "2" on the last row, the request is for "3".
        page++;
        AppSdk.loadPage(activity, "" + page, new LoadMorePageCallback(this));
    }
}
