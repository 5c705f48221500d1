/*
 * Background runnable that fetches today's recommendations through the request API, stores the
 * response on the owner and filters its items. When the description is "100", download states are
 * applied to the items and only apps whose setup status is none of 3, 22, 2 or 4 are kept as the
 * new item list. Once the try block is entered, the finally block sends the owner's result handler
 * a message with what 0, whether the response was used, was null or the request threw.
 */
package com.calvario.appshop.ui;

import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LoadRecommendTask
  implements Runnable
{

    final TodayRecommendView owner;

    LoadRecommendTask(TodayRecommendView todayrecommendview)
    {
        owner = todayrecommendview;
    }

    @Override
    public final void run()
    {
        Message message = new Message();
        message.what = 0;
        BaseAdApi baseadapi = RequestFactory.create(owner.activity);
        
		try {
        owner.responseData = baseadapi.getTodayRecommend(owner.activity);
        if (owner.responseData != null)
        {
            // Other description values leave the response's items unfiltered.
            if (owner.responseData.getDescription().equals("100"))
            {
                List apps = owner.resourceResolver.applyDownloadStates(owner.activity, owner.responseData.getNewItems(), owner.channel);

                List adApps = new ArrayList();
                List noAdApps = new ArrayList();
                // apps of type 3, 22, 2 and 4 are left out of the shown list
                for (Iterator iterator = apps.iterator(); iterator.hasNext(); )
                {
                    AppDetailInfo app = (AppDetailInfo)iterator.next();
                    // Statuses are compared through String.valueOf, so the literal codes match the
                    // status whatever its value type prints as.
                    if (!"3".equals(String.valueOf(app.getSetupStatus())) && !"22".equals(String.valueOf(app.getSetupStatus())) && !"2".equals(String.valueOf(app.getSetupStatus())) && !"4".equals(String.valueOf(app.getSetupStatus())))
                    {
                        adApps.add(app);
                        continue;
                    }
                    if ("3".equals(String.valueOf(app.getSetupStatus())))
                        noAdApps.add(app);
                }

                owner.responseData.setNewItems(adApps);
            } else
            if (!owner.responseData.getDescription().equals("101001"))
                owner.responseData.getDescription().equals("201001");
        }
    } catch (Exception exception) {
		exception.printStackTrace();
      } 
	     finally {
        // Sending from finally makes sure the result handler hears back even after an exception
        // inside the try block.
        owner.resultHandler.sendMessage(message);
    } 
    }
}
