/*
 * Click listener tied to a BaseActivity.ForegroundBroadcastReceiver; its onClick is empty, so a
 * click on its view has no effect here.
 */
package com.solnerio.ui;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity.ForegroundBroadcastReceiver owner;

    BaseActivityClickListener(BaseActivity.ForegroundBroadcastReceiver owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
    }
}
