/*
 * Network-unavailable dialog that dismisses itself on any click and, for button id 1, opens the
 * system wireless settings screen from the stored context.
 */
package com.ralrinex.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrinex.library.widget.ActionDialog;

final class WirelessSettingDialog extends ActionDialog {

    /**
     * Holds the second constructor argument, which is cast to Activity on click, so it must be
     * one.
     */
    private final Context activity;

    WirelessSettingDialog(Context activity, Context parent) {
        super(activity, null);
        this.activity = parent;
    }

    @Override
    protected final void onButtonClick(int idButton) {
        dismiss();
        // Request code 0 is passed; any button other than 1 only dismisses the dialog.
        if (idButton == 1) {
            ((Activity) activity).startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
        }
    }
}
