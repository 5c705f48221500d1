/*
 * Runnable that, when run, asks the owning TaskCenterFragment to load its banners.
 */
package com.ralrinex.client.ui;

final class TaskCenterRefresher
    implements Runnable
{
    TaskCenterRefresher(TaskCenterFragment taskcenterfragment)
    {
        owner = taskcenterfragment;
    }


    @Override
    public final void run()
    {
        owner.loadBanners();
    }

    final TaskCenterFragment owner;
}
