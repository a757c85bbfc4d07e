/*
 * Click handler that leaves the authority screen for login: on a click it starts LoginActivity
 * from the activity held by the given offline receiver, then finishes that activity.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlllogin.LoginActivity;

/**
 * Redirect to login page from Authority page;
 */
class LoginRedirectListener implements View.OnClickListener {

    final AuthorityActivity.OfflineBroadcastReceiver owner;

    LoginRedirectListener(AuthorityActivity.OfflineBroadcastReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent loginIntent = new Intent(owner.activity.mContext, LoginActivity.class);
        owner.activity.startActivity(loginIntent);
        owner.activity.finish();
    }
}
