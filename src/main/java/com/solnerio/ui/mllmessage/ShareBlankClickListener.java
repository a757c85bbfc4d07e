package com.solnerio.ui.mllmessage;

import android.view.View;

/**
 * Cancel of the model-room share dialog: the dialog closes itself, nothing else happens.
 */
class ShareBlankClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;

    ShareBlankClickListener(ShareMllServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty on purpose: the dialog closes on its own, and the share screen stays open.
     */
    @Override
    public void onClick(View v) {
    }
}
