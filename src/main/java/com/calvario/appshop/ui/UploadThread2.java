/*
 * Started by BrowserWebViewClient, this thread uploads its record list through the browser
 * activity's resource helper using the host context, then clears the list.
 */
package com.calvario.appshop.ui;

import com.calvario.appshop.views.HDBrowserActivity;

import java.util.List;

final class UploadThread2 extends Thread
{
    final BrowserWebViewClient browser;
    final List items;
    
    UploadThread2(BrowserWebViewClient browser, List items)
    {
        this.browser = browser;
        this.items = items;
    }
    
    @Override
    public final void run()
    {
        HDBrowserActivity.getResourceHelper(browser.activity).uploadRecords(HDBrowserActivity.getHostContext(browser.activity),
                this.items);
        this.items.clear();
    }
}
