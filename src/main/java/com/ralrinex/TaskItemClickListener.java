/*
 * Opens a task when a task-list row is tapped: it initialises TaskLauncher and then launches the
 * row's map, taken from the list this listener was built with.
 */
package com.ralrinex;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;

final class TaskItemClickListener implements AdapterView.OnItemClickListener {
    private final TaskListLoadCallback owner;
    private final List taskData;

    TaskItemClickListener(TaskListLoadCallback callback, List tasks) {
        owner = callback;
        taskData = tasks;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // init runs on every tap, before launchTask.
        TaskLauncher.init();
        TaskLauncher.launchTask(owner.activity, (HashMap) taskData.get(position));
    }
}
