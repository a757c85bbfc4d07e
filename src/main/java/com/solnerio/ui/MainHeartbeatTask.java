/*
 * Timer task that sends empty message 801 to MainActivity's handler on each run, moving the work
 * from the timer thread to the handler.
 */
package com.solnerio.ui;

import java.util.TimerTask;

class MainHeartbeatTask extends TimerTask {
    final MainActivity activity;

    MainHeartbeatTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(801);
    }
}
