/*
 * Receives each later page requested by LoadMoreScrollListener and reaches the activity through
 * that listener's field. A non-empty page is appended to appList. An empty page shows the no-more
 * footer and a toast, then resets the load state. Success and failure both clear canLoadMore and
 * isLoading, so the next idle scroll can request again.
 */
package com.ralrinex;

import android.view.View;
import android.widget.Toast;

import java.util.List;

final class LoadMorePageCallback implements PageLoadCallback {
    private final LoadMoreScrollListener scrollListener;

    LoadMorePageCallback(LoadMoreScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onLoadSucceeded(List appData) {
        scrollListener.activity.initialLoadingView.setVisibility(View.GONE);
        scrollListener.activity.appLoadingView.setVisibility(View.GONE);

        // addAll appends to the rows already shown, so page N+1 lands after page N.
        if (appData.size() != 0) {
            // 添加新数据到列表
            scrollListener.activity.appList.addAll(appData);
            scrollListener.activity.appAdapter.notifyDataSetChanged();
            scrollListener.activity.loadMoreFooter.setVisibility(View.GONE);
            scrollListener.activity.loadMoreIndicator.setVisibility(View.GONE);
        } else {
            // 没有更多数据
            scrollListener.activity.loadMoreFooter.setVisibility(View.VISIBLE);
            scrollListener.activity.loadMoreIndicator.setVisibility(View.GONE);
            scrollListener.activity.noMoreFooter.setVisibility(View.VISIBLE);
            Toast.makeText(scrollListener.activity, "已经加载全部数据..", Toast.LENGTH_SHORT).show();
            MqdncgNativeActivity.resetLoadState(scrollListener.activity);
        }

        scrollListener.activity.canLoadMore = false;
        scrollListener.activity.isLoading = false;
    }

    @Override
    public void onLoadFailed(String errorCode) {
        // A failure leaves appList unchanged, so the rows already loaded remain shown.
        scrollListener.activity.appLoadingView.setVisibility(View.GONE);
        scrollListener.activity.canLoadMore = false;
        scrollListener.activity.isLoading = false;
        scrollListener.activity.loadMoreFooter.setVisibility(View.GONE);
        scrollListener.activity.loadMoreIndicator.setVisibility(View.GONE);
    }
}
