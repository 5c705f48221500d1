/*
 * Started by TabItemClickListener, this thread uploads its record list through the tab activity's
 * resource finder, reached through the listener, and clears the list afterwards.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

import java.util.List;

final class StatsUploadThread extends Thread
{
    final TabItemClickListener listener;
    final List items;
    
    StatsUploadThread(TabItemClickListener listener, List items)
    {
        this.listener = listener;
        this.items = items;
    }
    
    @Override
    public final void run()
    {
        HDTabItemActivity.getResourceFinder(listener.activity).uploadRecords(HDTabItemActivity.getActivity(listener.activity), this.items);
        this.items.clear();
    }
}
