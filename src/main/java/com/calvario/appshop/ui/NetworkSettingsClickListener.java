/*
 * Click handler that opens a system settings screen from the tab activity. It uses the general
 * settings action when the SDK level is above 10 and the wireless settings action on level 10 and
 * below.
 */
package com.calvario.appshop.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.calvario.appshop.views.HDTabItemActivity;

public final class NetworkSettingsClickListener implements View.OnClickListener
{
    final HDTabItemActivity activity;

    public NetworkSettingsClickListener(HDTabItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // For example, SDK 11 opens android.settings.SETTINGS, while SDK 10 falls to the wireless
        // settings branch.
        if (Build.VERSION.SDK_INT > 10)
        {
            HDTabItemActivity.getActivity(activity).startActivity(new Intent("android.settings.SETTINGS"));
        }
        else
        {
            HDTabItemActivity.getActivity(activity).startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        }
    }
}
