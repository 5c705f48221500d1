/*
 * Reconciles locally stored activities with a list returned under code 10210. After marking the
 * fragment loaded, it finds each local activity whose actid is absent from the returned list,
 * deletes those through activityDao and schedules a retry; an empty local list schedules a retry
 * at once. Other codes and failed replies are ignored.
 */
package com.ralrinex.client.ui;

import android.os.Handler;
import android.os.Message;

import com.ralrinex.client.entity.ActivityInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TaskCenterHandler extends Handler
{

    TaskCenterHandler(TaskCenterFragment taskcenterfragment)
    {
        super();
        this.owner = taskcenterfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 10210: 
            if (message.arg1 == 0 && message.arg2 == 0)
            {
                TaskCenterFragment.markLoaded(owner);
                List list = (List)message.obj;
                // A null or empty reply deletes nothing and schedules nothing.
                if (list != null && !list.isEmpty())
                {
                    if (owner.activities == null || owner.activities.isEmpty())
                    {
                        owner.scheduleRetry();
                        return;
                    }
                    // Nested scan: for each local activity the inner loop sets flag false on an
                    // actid match and true when the reply runs out, e.g. local A, B, C against a
                    // reply of A, C leaves only B.
                    List list1 = new ArrayList();
                    Iterator iterator = owner.activities.iterator();
                    do
                    {
                        if (!iterator.hasNext())
                            break;
                        ActivityInfo activityinfo = (ActivityInfo)iterator.next();
                        Iterator iterator1 = list.iterator();
                        boolean flag;
                        do
                        {
                            if (!iterator1.hasNext())
                            {
                                flag = true;
                                break;
                            }
                            ActivityInfo activityinfo1 = (ActivityInfo)iterator1.next();
                            if (activityinfo.getActid().equals(activityinfo1.getActid()))
                            {
                                flag = false;
                                break;
                            }
                        } while (true);
                        if (flag)
                            list1.add(activityinfo);
                    } while (true);
                    // Nothing is deleted or retried when every local activity was matched.
                    if (list1.size() != 0)
                    {
                        owner.activityDao.deleteOldActivities(list1);
                        owner.scheduleRetry();
                    }
                }
            }
            break;
        }
    }

    final TaskCenterFragment owner;
}
