/*
 * Receives the result of the first page load for the main app list and updates the shared
 * activity's views and paging flags. On success with data it replaces appList and scrolls to the
 * top. On success with no rows, or on failure, it empties the list and shows an empty-state or
 * retry view. Every path clears canLoadMore and isLoading, so a scroll-triggered load can start
 * again afterwards.
 */
package com.ralrinex;

import android.view.View;
import android.widget.Toast;

import java.util.List;

final class InitialPageLoadCallback implements PageLoadCallback {
    private final MqdncgNativeActivity activity;

    InitialPageLoadCallback(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onLoadSucceeded(List appData) {
        activity.initialLoadingView.setVisibility(View.GONE);
        activity.appLoadingView.setVisibility(View.GONE);
        // Both outcomes switch to list mode 0, while the task callbacks use mode 1.
        activity.setListMode(0);

        // Clear followed by addAll replaces the rows, because this is page one;
        // LoadMorePageCallback appends instead.
        if (appData.size() != 0) {
            activity.appList.clear();
            // 向列表中设置数据
            activity.appList.addAll(appData);
            activity.appAdapter.notifyDataSetChanged();
            activity.appListView.setSelection(0);
        } else {
            activity.appList.clear();
            activity.appList.addAll(appData);
            activity.appAdapter.notifyDataSetChanged();

            activity.loadMoreFooter.setVisibility(View.GONE);
            activity.loadMoreIndicator.setVisibility(View.GONE);
            activity.initialLoadingView.setVisibility(View.VISIBLE);
            activity.appEmptyContainer.setVisibility(View.GONE);
            activity.primaryRefreshImage.setVisibility(View.VISIBLE);
            activity.appEmptyTitle.setVisibility(View.GONE);
            activity.appEmptyMessage.setText("暂时无数据,请重试");
            // The same static helper is called by LoadMorePageCallback when a later page comes
            // back empty.
            MqdncgNativeActivity.resetLoadState(activity);
        }

        activity.canLoadMore = false;
        activity.isLoading = false;
        activity.loadMoreFooter.setVisibility(View.GONE);
        activity.loadMoreIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(String errorCode) {
        activity.initialLoadingView.setVisibility(View.VISIBLE);
        activity.appLoadingView.setVisibility(View.GONE);
        activity.setListMode(0);
        activity.appList.clear();
        activity.appAdapter.notifyDataSetChanged();

        // On failure the load-more footer is detached from the list, whereas the success path only
        // hides it.
        activity.appListView.removeFooterView(activity.loadMoreFooter);
        activity.loadMoreFooter.setVisibility(View.GONE);
        activity.loadMoreIndicator.setVisibility(View.GONE);
        activity.canLoadMore = false;
        activity.isLoading = false;

        // An error code of "1", after trimming, hides the list and shows the empty-summary panel
        // saying today's tasks are done. Any other code, or null, only shows a short toast.
        if (errorCode != null && errorCode.trim().equals("1")) {
            activity.appListView.setVisibility(View.GONE);
            activity.appEmptyContainer.setVisibility(View.VISIBLE);
            activity.primaryRefreshImage.setVisibility(View.GONE);
            activity.appEmptyTitle.setVisibility(View.VISIBLE);
            activity.appEmptyTitle.setText("任务汇总列表为空");
            activity.appEmptyMessage.setText("当日任务已全部完成,请第二天再来吧");
        } else {
            Toast.makeText(activity, "暂时无数据，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
