/*
 * Timer task that clears MainActivity.exitPending, so a pending exit request lapses once the timer
 * fires.
 */
package com.solnerio.ui;

import java.util.TimerTask;

class MainResetTask extends TimerTask {
    final MainActivity activity;

    MainResetTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.exitPending = false;
    }
}
