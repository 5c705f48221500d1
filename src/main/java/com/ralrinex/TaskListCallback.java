package com.ralrinex;

import java.util.List;

/**
 * Receives the deep tasks from AppSdk.loadTasks.
 */
public interface TaskListCallback {
    void onTasksLoaded(List tasks);

    void onError();
}
