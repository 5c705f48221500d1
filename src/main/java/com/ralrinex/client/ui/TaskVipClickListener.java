/*
 * Retry click handler for TaskVipActivity's error view; its message code picks the reload, 10230
 * reloading recommended apps and 10260 the app list, with other codes doing nothing.
 */
package com.ralrinex.client.ui;

import android.view.View;

final class TaskVipClickListener implements android.view.View.OnClickListener
{

    public TaskVipClickListener(TaskVipActivity activity, int i)
    {
        super();
        action = 0;
        this.activity = activity;
        action = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (action == 10230)
            activity.loadRecommendedApps();
        else
        if (action == 10260)
            activity.loadAppList();
    }

    final TaskVipActivity activity;
    int action;
}
