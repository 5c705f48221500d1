/*
 * Runs on the UI thread after HighlightTimerTask posts it, and paints the activity's selected row
 * view white.
 */
package com.ralrinex;

import android.graphics.Color;

final class ResetBackgroundRunnable implements Runnable {
    private final HighlightTimerTask timerTask;

    ResetBackgroundRunnable(HighlightTimerTask task) {
        timerTask = task;
    }

    @Override
    public void run() {
        timerTask.activity.selectedView.setBackgroundColor(Color.WHITE);
    }
}
