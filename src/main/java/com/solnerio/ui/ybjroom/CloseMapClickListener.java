/*
 * Closes the map screen after setting result code 291, so the calling activity receives that code
 * in its result callback.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;
import android.view.View.OnClickListener;

class CloseMapClickListener implements OnClickListener {

    final ShowModelDetailMapActivity activity;

    CloseMapClickListener(ShowModelDetailMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(291);
        activity.finish();
    }

}
