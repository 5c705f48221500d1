/*
 * Background pass over GlobalState.bannerLoopers. For each looper whose download URL equals the
 * app link of AppState's current top item, it fires the ready callback with the looper's tag and
 * then drops that entry. Tags are collected during the loop and removed afterwards, because
 * removing from the map while its entry-set iterator is in use would break the iteration. Entries
 * with no looper, no callback or an empty URL are skipped and stay in the map.
 */
package com.calvario.appshop.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PendingTaskThread extends Thread
{
    final DownloadCheckRunnable task;

    PendingTaskThread(DownloadCheckRunnable task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        if (GlobalState.bannerLoopers != null && !GlobalState.bannerLoopers.isEmpty())
        {
            List<String> removes = new ArrayList<String>();
            Iterator<Map.Entry<String, BannerLooper>> iterator = GlobalState.bannerLoopers.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, BannerLooper> en = iterator.next();
                BannerLooper loader = en.getValue();
                if (null != loader && null != loader.getCallback())
                {
                    String downloadUrl = loader.getDownloadUrl();
                    if (StringHelper.isNotEmpty(downloadUrl))
                    {
                        if (AppState.getInstance().topItem != null
                                && downloadUrl.equals(AppState.getInstance().topItem.getAppLink()))
                        {
                            loader.getCallback().onReady(loader.getTag());
                            removes.add(loader.getTag());
                        }
                    }
                }
            }
            if (removes.size() > 0)
            {
                for (String url : removes)
                {
                    // Entries are removed by the looper's tag, so this relies on each looper being
                    // stored under its own tag as the map key.
                    GlobalState.bannerLoopers.remove(url);
                }
            }
        }
    }
}
