/*
 * Timer task that adds 100 to WelcomeActivity.elapsedMillis on each run, so with a 100 ms period
 * the field tracks elapsed milliseconds.
 */
package com.solnerio.ui;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final WelcomeActivity activity;

    ProgressTimerTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.elapsedMillis += 100;
    }
}
