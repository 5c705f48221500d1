/*
 * Receives the task list result and updates the task views on the shared activity, switching to
 * list mode 1. Non-empty data replaces taskList, sets taskListLoaded and installs a
 * TaskItemClickListener bound to this batch. Empty data or an error clears the list, shows the
 * status panel and sets taskListLoaded to false. The two failure cases differ in which hint and
 * refresh image they show.
 */
package com.ralrinex;

import android.view.View;

import java.util.List;

final class TaskListLoadCallback implements TaskListCallback {
    final MqdncgNativeActivity activity;

    TaskListLoadCallback(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onTasksLoaded(List taskData) {
        activity.taskLoadingView.setVisibility(View.GONE);
        activity.taskStatusContainer.setVisibility(View.GONE);
        activity.setListMode(1);
        activity.taskStatusContainer.setVisibility(View.GONE);

        if (taskData.size() != 0) {
            // Clearing before addAll makes each load replace the rows rather than append to them.
            if (activity.taskList.size() > 0) {
                activity.taskList.clear();
            }
            activity.taskListLoaded = true;
            // 向列表中设置数据
            activity.taskList.addAll(taskData);
            activity.taskAdapter.notifyDataSetChanged();

            // 列表项点击事件
            activity.taskListView.setOnItemClickListener(new TaskItemClickListener(this, taskData));
        } else {
            activity.taskList.clear();
            activity.taskAdapter.notifyDataSetChanged();
            activity.taskStatusContainer.setVisibility(View.VISIBLE);
            activity.taskEmptyTitle.setVisibility(View.VISIBLE);
            activity.taskEmptyTitle.setText("深度任务列表为空");
            activity.taskEmptyMessage.setText("请先去任务汇总下载应用");
            activity.taskRefreshHint.setVisibility(View.VISIBLE);
            activity.taskRefreshImage.setVisibility(View.GONE);
            activity.taskListLoaded = false;
        }
    }

    @Override
    public void onError() {
        activity.taskLoadingView.setVisibility(View.GONE);
        activity.setListMode(1);
        activity.taskList.clear();
        activity.taskAdapter.notifyDataSetChanged();
        activity.taskStatusContainer.setVisibility(View.VISIBLE);
        // On error the title is hidden and the refresh image is shown, the reverse of the empty
        // case, which shows a refresh hint instead.
        activity.taskEmptyTitle.setVisibility(View.GONE);
        activity.taskEmptyMessage.setText("网络不给力,请重试");
        activity.taskRefreshHint.setVisibility(View.GONE);
        activity.taskRefreshImage.setVisibility(View.VISIBLE);
        activity.taskListLoaded = false;
    }
}
