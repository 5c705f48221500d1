/*
 * Forwards each click to the host's toggleDescription and ignores which view was clicked.
 */
package com.calvario.appshop.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ActionHost target;

    ActionClickListener(ActionHost target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The host's activity, content view, control text and control image are read when the
        // click happens, so the call uses the host's current values.
        target.toggleDescription(target.activity, target.activeContentView,
                target.activeControlText, target.activeControlImg);
    }

}
