/*
 * Calls the browser activity's invokeStartTab helper on click and then finishes that activity, so
 * the start-tab call always happens before the finish is requested.
 */
package com.calvario.appshop.ui;

import android.view.View;

import com.calvario.appshop.views.HDBrowserActivity;

public final class BrowserCloseListener implements View.OnClickListener {

    final HDBrowserActivity activity;

    public BrowserCloseListener(HDBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HDBrowserActivity.invokeStartTab(activity);
        activity.finish();
    }
}
