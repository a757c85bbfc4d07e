package com.solnerio.ui.mllmessage;

import android.view.View;

/**
 * The title's back button closes the share screen.
 */
class ShareCloseClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;

    ShareCloseClickListener(ShareMllServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to whichever screen started the share.
        activity.finish();
    }
}
