/*
 * Background thread that uploads its list in one batch through the tab activity's resource finder
 * and then clears it, so the caller's list ends up empty after the upload returns.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

import java.util.List;

public final class DataUploadThread extends Thread
{
    final HDTabItemActivity activity;
    final List items;
    
    public DataUploadThread(HDTabItemActivity activity, List items)
    {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public final void run()
    {
        HDTabItemActivity.getResourceFinder(activity).uploadBatch(HDTabItemActivity.getActivity(activity), this.items);
        this.items.clear();
    }
}
