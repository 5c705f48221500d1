/*
 * Applies results to TaskPointsActivity's paged app list. Code 10190 appends a batch, updates the
 * page offset and footer, and on failure shows either the error view with a retry or a toast.
 * Codes 800000 and 900000 redraw the list when the message's app is already in it, with 800000
 * first rechecking install state when arg1 is 100.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.app.AppSettings;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.manager.TaskAppManager;
import com.ralrinex.library.util.ToastUtil;

import java.util.Iterator;
import java.util.List;

final class TaskPointsHandler extends Handler
{

    TaskPointsHandler(TaskPointsActivity taskpointsactivity)
    {
        super();
        this.owner = taskpointsactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 10190: 
            // Hidden whether the request worked or not; TaskPointsScrollListener only loads more
            // while the bar is gone.
            owner.loadingBar.setVisibility(View.GONE);
            if (message.arg1 == 0 && message.arg2 == 0)
            {
                // A null list drops the batch and leaves the loading view as it is.
                if (owner.apps == null)
                    break;
                // The rule dialog shows when AppSettings reports a first view, and the view is
                // marked seen right after.
                if (AppSettings.isFirstSeePoint(owner.context))
                {
                    TaskAppManager.showPointRuleDialog(owner.context);
                    AppSettings.markPointSeen(owner.context);
                }
                List list = (List)message.obj;
                owner.apps.addAll(list);
                // page holds the number of apps loaded so far, e.g. 16 after two batches of 8, not
                // a page index.
                owner.page = owner.apps.size();
                TaskPointsActivity.markLoaded(owner);
                // A batch of at least 8 means more may follow; a shorter one ends paging and hides
                // the more text of the footer.
                if (list != null && list.size() >= 8)
                {
                    owner.moreText.setText(owner.getResources().getString(R.string.show_more_things));
                } else
                {
                    // Clearing firstLoad stops TaskPointsScrollListener from requesting further
                    // batches.
                    owner.firstLoad = false;
                    owner.moreText.setVisibility(View.GONE);
                }
                if (list != null && !list.isEmpty())
                    owner.adapter.notifyDataSetChanged();
                // On failure below, a still-empty list gets the full error view with a retry,
                // while a list that already has items keeps them and just toasts the error.
                owner.loadingView.setVisibility(View.GONE);
            } else
            if (owner.apps == null || owner.apps.isEmpty())
                owner.loadingView.showError((String)message.obj, new TaskPointsRetryListener(this));
            else
                ToastUtil.showToast(owner.context, (String)message.obj);
            break;

        case 900000: 
            // Searches apps by disid and redraws the list once on the first match; obj must be a
            // TaskApp.
            TaskApp taskapp2 = (TaskApp)message.obj;
            Iterator iterator1 = owner.apps.iterator();
            do
            {
                if (!iterator1.hasNext())
                    break;
                TaskApp taskapp3 = (TaskApp)iterator1.next();
                if (taskapp3.getDisid().equals(taskapp2.getDisid()))
                {
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
            } while (true);
            break;

        case 800000: 
            if (message.obj instanceof TaskApp)
            {
                TaskApp taskapp = (TaskApp)message.obj;
                if (message.arg1 == 100)
                {
                    TaskAppManager.isAppInstalled(owner.context, taskapp);
                } else
                {
                    int i = message.arg2;
                }
                // Same disid search as code 900000.
                Iterator iterator = owner.apps.iterator();
                do
                {
                    if (!iterator.hasNext())
                        break;
                    TaskApp taskapp1 = (TaskApp)iterator.next();
                    if (taskapp1.getDisid().equals(taskapp.getDisid()))
                    {
                        owner.adapter.notifyDataSetChanged();
                        return;
                    }
                } while (true);
            }
            break;
        }
    }

    final TaskPointsActivity owner;
}
