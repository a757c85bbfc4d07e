/*
 * Click listener that ends the whole app from the welcome screen.
 */
package com.solnerio.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ExitClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    ExitClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // onKillProcess is called first so the analytics library can save its data before
        // System.exit ends the process.
        MobclickAgent.onKillProcess(activity);
        activity.finish();
        System.exit(0);
    }
}
