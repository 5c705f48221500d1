/*
 * Each run only starts a new PendingTaskThread, so the banner-looper check happens on its own
 * thread every time.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDDetailActivity;

public final class DownloadCheckRunnable implements Runnable
{
    final HDDetailActivity activity;

    public DownloadCheckRunnable(HDDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        new PendingTaskThread(this).start();
    }
}
