/*
 * Hands control to the browser activity's invokeStartTab helper whenever the view this listener is
 * attached to is clicked.
 */
package com.calvario.appshop.ui;

import android.view.View;

import com.calvario.appshop.views.HDBrowserActivity;

public final class BrowserBackListener implements View.OnClickListener {

    final HDBrowserActivity activity;

    public BrowserBackListener(HDBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HDBrowserActivity.invokeStartTab(activity);
    }
}
