/*
 * Applies results to TaskVipActivity: code 10230 replaces the app list, code 10260 sets two status
 * flags from a pair of counts, and a failure of either shows the error view with a retry keyed to
 * the failed code. Codes 800000 and 900000 redraw the list when it holds an app with the message's
 * disid, with 800000 first rechecking install state when arg1 is 100.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralrinex.R;
import com.ralrinex.client.entity.TaskApp;
import com.ralrinex.client.manager.TaskAppManager;

import java.util.Iterator;
import java.util.List;

final class TaskVipHandler extends Handler
{

    TaskVipHandler(TaskVipActivity taskvipactivity)
    {
        super();
        this.owner = taskvipactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 10230: 
            if (message.arg1 == 0 && message.arg2 == 0)
            {
                List list1 = (List)message.obj;
                // A null list on the activity drops the result and leaves the loading view shown.
                if (owner.apps == null)
                    break;
                // The new list replaces the old one rather than extending it.
                owner.apps.clear();
                owner.apps.addAll(list1);
                owner.adapter.notifyDataSetChanged();
                owner.loadingView.setVisibility(View.GONE);
            } else
                showError(message);
            break;

        case 10260: 
            if (message.arg1 == 0 && message.arg2 == 0)
            {
                int ai[] = (int[])message.obj;
                // obj holds two counts, the first for apps and the second for games, and any count
                // above 0 sets cross_ok, e.g. {3, 0} marks the app flag ok and the game flag not
                // yet; an array of any other length leaves infoLayout as it was.
                if (ai.length == 2)
                {
                    if (ai[0] > 0)
                        owner.flagApp.setBackground(owner.getResources().getDrawable(R.drawable.cross_ok));
                    else
                        owner.flagApp.setBackground(owner.getResources().getDrawable(R.drawable.cross_not_yet));
                    if (ai[1] > 0)
                        owner.flagGame.setBackground(owner.getResources().getDrawable(R.drawable.cross_ok));
                    else
                        owner.flagGame.setBackground(owner.getResources().getDrawable(R.drawable.cross_not_yet));
                    owner.infoLayout.setVisibility(View.VISIBLE);
                }
            } else
                showError(message);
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
                // With no list there is nothing to redraw; otherwise the first disid match redraws
                // it once.
                if (owner.apps == null)
                    break;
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

        case 900000: 
            // Same disid search as code 800000, with obj cast to TaskApp without a check.
            TaskApp taskapp2 = (TaskApp)message.obj;
            if (owner.apps == null)
                break;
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

        default:
            break;
        }
    }

    // A failed list or count request shows the error view, with a retry keyed by its code.
    private void showError(Message message)
    {
        // Both callers reach this only on failure, so the check passes there; a null obj gives an
        // empty error text.
        if (message.arg1 != 0 || message.arg2 != 0)
        {
            String errorMsg = "";
            if (message.obj != null)
                errorMsg = message.obj.toString();
            owner.loadingView.showError(errorMsg, new TaskVipClickListener(owner, message.what));
        }
    }

    final TaskVipActivity owner;
}
