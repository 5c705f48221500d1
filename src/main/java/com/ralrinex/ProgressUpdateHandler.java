/*
 * Handles progress messages for two percentage labels on the activity. Codes 145 and 147 set the
 * text of the first and second label from an Integer in obj. Codes 146 and 148 hide those labels.
 */
package com.ralrinex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 进度更新处理器
 */
final class ProgressUpdateHandler extends Handler {
    private final MqdncgNativeActivity activity;

    ProgressUpdateHandler(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 145) {
            // obj must be an Integer; for example, 37 is shown as "37%".
            int value = (Integer) message.obj;
            activity.progressText.setText(value + "%");
        }
        if (message.what == 146) {
            activity.progressText.setVisibility(View.GONE);
        }
        if (message.what == 147) {
            int value = (Integer) message.obj;
            activity.secondaryProgressText.setText(value + "%");
        }
        if (message.what == 148) {
            activity.secondaryProgressText.setVisibility(View.GONE);
        }
    }
}
