/*
 * Click listener that passes every tap to the activity's refreshData method and holds no state of
 * its own.
 */
package com.ralrinex;

import android.view.View;

/**
 * 刷新按钮点击监听器
 */
final class RefreshClickListener implements View.OnClickListener {
    private final MqdncgNativeActivity activity;

    RefreshClickListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
    }
}
