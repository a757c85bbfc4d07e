package com.solnerio.ui.mllmessage;

import android.view.View;

/**
 * Cancel of the call dialog: the dialog closes itself, nothing else happens.
 */
class ShareDummyClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;

    ShareDummyClickListener(ShareMllServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty so that cancelling neither dials nor closes the share screen.
     */
    @Override
    public void onClick(View v) {
    }
}
