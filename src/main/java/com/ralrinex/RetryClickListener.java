/*
 * Click listener that passes each tap to the activity's retryLoad method and keeps no state of its
 * own.
 */
package com.ralrinex;

import android.view.View;

/**
 * 重试按钮点击监听器
 */
final class RetryClickListener implements View.OnClickListener {
    private final MqdncgNativeActivity activity;

    RetryClickListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.retryLoad();
    }
}
