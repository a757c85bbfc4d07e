/*
 * Handler that leaves the welcome screen for MainActivity on any message, whatever the message
 * holds.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        // A deep link's data string is forwarded as the scheme extra only when the launch intent
        // has both a scheme and a data string.
        if (!(this.activity.getIntent().getScheme() == null || this.activity.getIntent().getDataString() == null)) {
            intent.putExtra("scheme", this.activity.getIntent().getDataString());
        }
        // Passes whatever cookieReady holds at this moment, so MainActivity sees whether cookie
        // setup had finished before the switch.
        intent.putExtra("getCookieSuccess", this.activity.cookieReady);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
