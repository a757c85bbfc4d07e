/*
 * Click listener that opens LoginActivity from a WebActivity, building the intent from its
 * mContext; the web page is not finished and stays underneath.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlllogin.LoginActivity;

class LoginStartClickListener implements View.OnClickListener {
    final WebActivity activity;

    LoginStartClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.mContext, LoginActivity.class));
    }
}
