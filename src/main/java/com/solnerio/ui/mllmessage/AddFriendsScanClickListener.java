/*
 * Opens CaptureActivity for a QR scan with request code 12345. AddFriendsActivity.onActivityResult
 * matches that code, reads the result extra and passes it to ShareScanHandler.handleScanQuick.
 */
package com.solnerio.ui.mllmessage;

import android.content.Intent;
import android.view.View;

import com.solnerio.views.zxing.activity.CaptureActivity;

class AddFriendsScanClickListener implements View.OnClickListener {
    final AddFriendsActivity activity;

    AddFriendsScanClickListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, CaptureActivity.class);
        activity.startActivityForResult(intent, 12345);

    }
}
