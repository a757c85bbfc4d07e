/*
 * Click listener for the dial button of the phone dialog WebViewHandler builds for tel: links; it
 * places a call to the stored tel: URL.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
    final WebViewHandler owner;
    final String url;

    CallClickListener(WebViewHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public void onClick(View v) {
        // The call starts only when checkPermission returns 0, which is PERMISSION_GRANTED for
        // CALL_PHONE; otherwise the click does nothing.
        if (this.owner.activity.getPackageManager().checkPermission("android.permission.CALL_PHONE", this.owner.activity.getPackageName()) == 0) {
            this.owner.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse(this.url)));
        }
    }
}
