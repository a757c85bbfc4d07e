/*
 * Handles a tap on a call-list row. It first saves a call record through LocalDatabase, built from
 * the row's bean and the signed-in chat user. It then starts the system call action for the number
 * the adapter returns for that bean, launched from the adapter's context.
 */
package com.solnerio.call.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meilele.core.ChatManager;
import com.solnerio.contentprovider.mllusercinter.module.CallBean;
import com.solnerio.database.CallPhoneInfo;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.UILApplication;

class CallClickListener implements View.OnClickListener {
    final CallListAdapter adapter;
    final CallBean bean;

    CallClickListener(CallListAdapter adapter, CallBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        CallPhoneInfo info = new CallPhoneInfo();
        info.setCallAvatar(this.bean.image);
        info.setCallDate(ChatManager.getInstance().getCurrentTime() + "");
        info.setCallNickName(this.bean.name);
        info.setCallPhone(this.bean.phon);
        info.setUsername(UILApplication.chatUser.getUsername());
        // The record is written before the call starts, so it stays logged even if startActivity
        // fails.
        LocalDatabase.getInstance().insertCallPhoneInfo(info);
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.adapter.getPhoneNumber(this.bean)));
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent.setFlags(276824064);
        this.adapter.context.startActivity(intent);
    }
}
