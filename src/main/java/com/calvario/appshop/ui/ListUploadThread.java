/*
 * Uploads a list as one batch on a separate thread, then empties that list.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDTabItemActivity;

import java.util.List;

public final class ListUploadThread extends Thread
{
    final HDTabItemActivity activity;
    final List items;
    
    public ListUploadThread(HDTabItemActivity activity, List items)
    {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public final void run()
    {
        HDTabItemActivity.getResourceFinder(activity).uploadBatch(HDTabItemActivity.getActivity(activity), this.items);
        // This clears the list object passed to the constructor, so the caller sees it emptied; if
        // uploadBatch throws, the clear is skipped.
        this.items.clear();
    }
}
