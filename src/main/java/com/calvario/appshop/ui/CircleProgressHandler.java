/*
 * Advances a CircleProgressTimer by one step for each message with code 16. Each step adds one to
 * the timer's scale, shows it on the progress view and records the step time. The timer is stopped
 * once scale reaches the view's maximum.
 */
package com.calvario.appshop.ui;

import android.os.Handler;
import android.os.Message;

import com.calvario.appshop.comp.view.HDCircleProgress;

final class CircleProgressHandler extends Handler {

    final CircleProgressTimer timer;

    final HDCircleProgress view;

    CircleProgressHandler(CircleProgressTimer timer, HDCircleProgress view) {
        this.timer = timer;
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 16:
                // A step happens only while the timer's running flag is set; any other message
                // code falls to default and does nothing.
                if (timer.running) {
                    timer.scale = timer.scale + 1.0F;
                    timer.progressView.setProgress((int) timer.scale);
                    timer.startTime = System.currentTimeMillis();
                    if (timer.scale >= HDCircleProgress.getMaxProgress(timer.progressView)) {
                        timer.stop();
                    }
                }
                break;
        }
    }
}
