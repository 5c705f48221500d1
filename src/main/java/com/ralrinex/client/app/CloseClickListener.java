/*
 * Finishes the given HeaderActivity when clicked; HeaderActivity attaches it to the left area of
 * its header bar.
 */
package com.ralrinex.client.app;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final HeaderActivity activity;

    CloseClickListener(HeaderActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.finish();
    }
}
