/*
 * Opens the scanner with request code 3 from MyCollectActivity, so the result arrives in that
 * activity's onActivityResult.
 */
package com.solnerio.ui.mllcollect;

import android.content.Intent;
import android.view.View;

import com.solnerio.views.zxing.activity.CaptureActivity;

class CollectScanClickListener implements View.OnClickListener {

    final MyCollectActivity activity;

    CollectScanClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 3);
    }
}
