/*
 * Performs the same pressed/normal image swap as the primary listener, applied to the task list's
 * refresh image. Returning false leaves the touch unconsumed, so the view's click handling still
 * runs.
 */
package com.ralrinex;

import android.view.MotionEvent;
import android.view.View;

/**
 * 次要刷新按钮触摸监听器
 */
final class SecondaryRefreshTouchListener implements View.OnTouchListener {
    private final MqdncgNativeActivity activity;

    SecondaryRefreshTouchListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Down shows the selected asset, and both up and move restore the normal one.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.taskRefreshImage.setImageBitmap(activity.loadAssetBitmap("gd_refresh_select.png"));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.taskRefreshImage.setImageBitmap(activity.loadAssetBitmap("gd_refresh_normal.png"));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            activity.taskRefreshImage.setImageBitmap(activity.loadAssetBitmap("gd_refresh_normal.png"));
        }
        return false;
    }
}
