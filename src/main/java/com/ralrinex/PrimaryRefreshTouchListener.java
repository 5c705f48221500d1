/*
 * Swaps the main refresh image between its pressed and normal asset bitmaps while the image is
 * touched. Returning false leaves the event unconsumed, so the view's own click handling still
 * runs.
 */
package com.ralrinex;

import android.view.MotionEvent;
import android.view.View;

/**
 * 主列表刷新按钮触摸监听器
 */
final class PrimaryRefreshTouchListener implements View.OnTouchListener {
    private final MqdncgNativeActivity activity;

    PrimaryRefreshTouchListener(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.primaryRefreshImage.setImageBitmap(activity.loadAssetBitmap("gd_refresh_select.png"));
        }
        // Move also restores the normal image, so the pressed look ends as soon as the finger
        // moves.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.primaryRefreshImage.setImageBitmap(activity.loadAssetBitmap("gd_refresh_normal.png"));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            activity.primaryRefreshImage.setImageBitmap(activity.loadAssetBitmap("gd_refresh_normal.png"));
        }
        return false;
    }
}
