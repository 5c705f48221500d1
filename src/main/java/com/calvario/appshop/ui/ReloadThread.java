/*
 * Calls HDTabItemActivity.triggerNextLoad for its activity, so the next load starts off the thread
 * that created it.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

/**
 * 触发加载更多
 */
public final class ReloadThread extends Thread
{
    final HDTabItemActivity activity;

    public ReloadThread(HDTabItemActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        HDTabItemActivity.triggerNextLoad(activity);
    }
}
