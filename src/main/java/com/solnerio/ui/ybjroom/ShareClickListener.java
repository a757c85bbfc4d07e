/*
 * Dials the number given at construction. When the chat connection is down, it first saves a call
 * record with that number as avatar and phone and the activity's infoTitle as nickname.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;
import android.view.View.OnClickListener;

import com.meilele.core.ChatManager;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.DialUtils;

class ShareClickListener implements OnClickListener {

    final CallClickListener outer;

    final String            text;

    ShareClickListener(CallClickListener outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void onClick(View arg0) {
        if (!ChatManager.getInstance().isConnected()) {
            CallPhoneInfo callPhone = new CallPhoneInfo();
            callPhone.setCallAvatar(text);
            callPhone.setCallDate(ChatManager.getInstance().getTimestamp() + "");
            callPhone.setCallNickName(outer.activity.infoTitle);
            callPhone.setCallPhone(text);
            // The username comes from the chat user when one is set, otherwise from the stored
            // user's mobile phone. With neither, no record is saved, but the dial still happens.
            if (UILApplication.chatUser != null) {
                callPhone.setUsername(UILApplication.chatUser.getUsername());
                LocalDatabase.getInstance().insertCallPhoneInfo(callPhone);
            } else {
                if (LocalDatabase.getInstance().getUser() != null) {
                    callPhone.setUsername(LocalDatabase.getInstance().getUser().mobile_phone);
                    LocalDatabase.getInstance().insertCallPhoneInfo(callPhone);
                }
            }
        }
        DialUtils.dialPhone(outer.activity.mContext, text);
    }

}
