/*
 * TimerTask that, on each run, posts message code 16 to its timer's handler, so the progress step
 * runs on that handler's thread.
 */
package com.calvario.appshop.ui;

import java.util.TimerTask;

class CircleProgressTask extends TimerTask
{

    CircleProgressTimer timer;

    CircleProgressTask()
    {
    }

    @Override
    public void run()
    {
        timer.handler.obtainMessage(16).sendToTarget();
    }
}
