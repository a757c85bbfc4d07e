/*
 * On click, opens LoginActivity from the model detail screen, with no extras and without asking
 * for a result.
 */
package com.solnerio.ui.ybjroom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solnerio.ui.mlllogin.LoginActivity;

class LoginClickListener implements OnClickListener {

    final ModelDetailActivity activity;

    LoginClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivity(intent);
    }

}
