/*
 * Saves a call record to the local database and then dials a fixed number. Avatar, nickname, phone
 * and username all hold that same number, and the record is stamped with the chat manager's
 * timestamp.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;
import android.view.View.OnClickListener;

import com.meilele.core.ChatManager;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.utils.DialUtils;

class ServiceCallClickListener implements OnClickListener {

    final ModelDetailActivity activity;

    ServiceCallClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        CallPhoneInfo callPhone = new CallPhoneInfo();
        callPhone.setCallAvatar("4001234567");
        callPhone.setCallDate(ChatManager.getInstance().getTimestamp() + "");
        callPhone.setCallNickName("4001234567");
        callPhone.setCallPhone("4001234567");
        callPhone.setUsername("4001234567");
        // The record is inserted before dialing, so it is stored whatever the dial does.
        LocalDatabase.getInstance().insertCallPhoneInfo(callPhone);
        DialUtils.dialPhone(activity.context, "4001234567");
    }

}
