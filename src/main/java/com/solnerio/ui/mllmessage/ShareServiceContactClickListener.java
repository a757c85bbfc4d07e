/*
 * Takes the share activity and a service contact. The phone number is read from the activity's
 * phoneNumber field at click time, so the dialog must have set that field first.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatService;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.DialUtils;

/**
 * Records a call-history row for the room's service contact, then calls the number the dialog
 * showed.
 */
class ShareServiceContactClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;
    final MllChatService service;

    ShareServiceContactClickListener(ShareMllServiceActivity activity, MllChatService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        CallPhoneInfo callPhone = new CallPhoneInfo();
        callPhone.setCallAvatar(service.getAvatar());
        // The date is ChatManager's current time, turned into a string.
        callPhone.setCallDate(ChatManager.getInstance().getCurrentTime() + "");
        callPhone.setCallNickName(service.getNickname());
        callPhone.setCallPhone(activity.phoneNumber);
        // The row is filed under the logged-in chat user, so UILApplication.chatUser must already
        // be set.
        callPhone.setUsername(UILApplication.chatUser.getUsername());
        // The row is inserted before dialing, so it exists even once the dialer takes over.
        LocalDatabase.getInstance().insertCallPhoneInfo(callPhone);
        DialUtils.dialPhone(activity, activity.phoneNumber);
    }
}
