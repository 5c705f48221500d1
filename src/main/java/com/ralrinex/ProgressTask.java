/*
 * Drives a simulated progress value from a Timer and posts each value to the activity's handler,
 * with message codes chosen by type 0 or 1. Until finishing starts, each tick follows a curve that
 * rises fast and then flattens. Once beginFinish runs, progress climbs in fixed steps to 100,
 * posts a completion message and cancels the task.
 */
package com.ralrinex;

import java.util.TimerTask;

final class ProgressTask extends TimerTask {
  final MqdncgNativeActivity activity;
  int ticks = 0;

  boolean finishing = false;

  int period = 3;

  int progress = 0;

  int step = 0;

  int type = 0;

  public ProgressTask(MqdncgNativeActivity paramActivity, int paramInt)
  {
    activity = paramActivity;
    this.type = paramInt;
  }

  /**
   * Splits what is left into about five steps, at least 1: from 40 the step is 12, giving 52, 64,
   * 76, 88 and then 100. At 98 or more the step is left unchanged, and the next run jumps to 100
   * anyway.
   */
  final void beginFinish()
  {
    this.finishing = true;

    if (this.progress < 98) {
      this.step = ((100 - this.progress) / 5);
      if (this.step == 0)
        this.step = 1;
    }
  }

  public final void run()
  {
    if (!this.finishing) {
      this.ticks += 1;

      if (this.ticks == 600) {
        beginFinish();
      }
      else if ((this.progress < 98) && (this.ticks < this.period * 20 - 1)) {
        // Parabolic progress curve that approaches 100 at period * 20 ticks
        float curve = 1f / (this.period * 2 * this.period * 2);
        float slope = 10f / this.period;
        // progress = 10t/p - t²/(4p²). With period 3, tick 30 gives 100 - 25 = 75. Updates stop
        // once 98 is reached, near tick 52, or at tick 59.
        this.progress = ((int)(curve * (-this.ticks * this.ticks) + slope * this.ticks));
        if (this.type == 0) {
          this.activity.handler.obtainMessage(145, Integer.valueOf(this.progress)).sendToTarget();
        }
        if (this.type == 1) {
          this.activity.handler.obtainMessage(147, Integer.valueOf(this.progress)).sendToTarget();
        }
      }
    }
    else
    {
      this.progress += this.step;
      if (this.progress >= 98) {
        this.progress = 100;
        if (this.type == 0) {
          this.activity.handler.obtainMessage(146).sendToTarget();
        }
        if (this.type == 1) {
          this.activity.handler.obtainMessage(148, Integer.valueOf(this.progress)).sendToTarget();
        }
        // cancel stops later runs but not this one, so the progress message below still goes out
        // with 100.
        cancel();
      }
      if (this.type == 0) {
        this.activity.handler.obtainMessage(145, Integer.valueOf(this.progress)).sendToTarget();
      }
      if (this.type == 1)
        this.activity.handler.obtainMessage(147, Integer.valueOf(this.progress)).sendToTarget();
    }
  }
}
