/*
 * Click listener created by MainActivity.MainHandler that opens LoginActivity and switches
 * MainActivity from its current fragment to the FirstFragment instance. The switch happens right
 * after startActivity, so FirstFragment is shown when the user comes back from login.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllhome.first.FirstFragment;

class MainLoginClickListener implements View.OnClickListener {
    final MainActivity.MainHandler owner;
    final MainActivity activity;

    MainLoginClickListener(MainActivity.MainHandler owner, MainActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent sintent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(sintent);
        this.activity.switchFragment(this.activity.currentFragment, FirstFragment.getInstance());
    }
}
