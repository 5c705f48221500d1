/*
 * A timer task that, once a row has been selected, posts ResetBackgroundRunnable to the UI thread
 * to turn that row white.
 */
package com.ralrinex;

import java.util.TimerTask;

/**
 * 高亮定时器任务
 */
final class HighlightTimerTask extends TimerTask {
    final MqdncgNativeActivity activity;

    HighlightTimerTask(MqdncgNativeActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.selectedPosition != -1) {
            activity.runOnUiThread(new ResetBackgroundRunnable(this));
        }
    }
}
