/*
 * Retry click handler for the detail screen's error view; the message code it was built with
 * selects the reload, 10191 reloading the app detail and 10220 the task step.
 */
package com.ralrinex.client.ui;

import android.view.View;

final class TaskDetailClickListener implements android.view.View.OnClickListener
{

    public TaskDetailClickListener(TaskAppDetailActivity activity, int i)
    {
        super();
        action = 0;
        this.activity = activity;
        action = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (action == 10191)
            activity.loadAppDetail();
        if (action == 10220)
            activity.loadTaskStep();
    }

    final TaskAppDetailActivity activity;
    int action;
}
