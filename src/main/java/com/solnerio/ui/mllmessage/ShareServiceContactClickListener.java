package com.solnerio.ui.mllmessage;

import android.view.View;

import com.meilele.core.vo.MllChatService;
import com.solnerio.utils.DialUtils;

/**
 * Calls the number the dialog showed for the room's service contact.
 */
class ShareServiceContactClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;

    ShareServiceContactClickListener(ShareMllServiceActivity activity, MllChatService service) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialUtils.dialPhone(activity, activity.phoneNumber);
    }
}
