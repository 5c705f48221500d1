package com.ralrinex;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Starts a deep task: the task is done in the offer's own app, so it opens that app.
 */
public final class TaskLauncher {
    /**
     * The launcher keeps no state; there is nothing to set up before a launch.
     */
    static void init() {
    }

    static void launchTask(Activity activity, HashMap task) {
        String packageName = (String) task.get("pack_name");
        Intent intent = packageName == null ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.wall_task_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
