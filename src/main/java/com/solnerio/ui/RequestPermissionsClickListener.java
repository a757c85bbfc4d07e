/*
 * Click listener that asks the system for the permissions WelcomeActivity collected.
 */
package com.solnerio.ui;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.util.ArrayList;

class RequestPermissionsClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    final ArrayList permissions;

    RequestPermissionsClickListener(WelcomeActivity activity, ArrayList permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void onClick(View v) {
        // The raw list is copied into a String array of its size; request code 2 returns in the
        // activity's onRequestPermissionsResult, which must check for 2.
        ActivityCompat.requestPermissions(this.activity, (String[]) this.permissions.toArray(new String[this.permissions.size()]), 2);
    }
}
