/*
 * When run, calls refresh on the loader obtained from the tab activity, on whichever thread
 * executes it.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

public final class RefreshRunnable implements Runnable
{
    final HDTabItemActivity activity;

    public RefreshRunnable(HDTabItemActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        HDTabItemActivity.getLoader(activity).refresh();
    }
}
