/*
 * Click listener that opens a native single chat about the goods item shown in WebActivity.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.view.View;

import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.DeviceInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class ChatRoomClickListener implements View.OnClickListener {
    final WebActivity activity;

    ChatRoomClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Rooms are looked up by device id, the same id ChatSettingRunnable sets as the anonymous
        // chat username.
        List<MllChatRoom> chatRoom = ChatManager.getInstance().getChatRooms(DeviceInfoUtils.getDeviceId2(this.activity));
        // Nothing happens unless at least one room exists and the page belongs to a goods item;
        // only the first room is passed to ChatActivity.
        if (chatRoom.size() > 0 && this.activity.goodsId != null) {
            MobclickAgent.onEvent(this.activity, "gdetailchat");
            Intent intent = new Intent(this.activity.mContext, ChatActivity.class);
            intent.putExtra("type", "single_chat");
            intent.putExtra("goodId", this.activity.goodsId);
            intent.putExtra("room", chatRoom.get(0));
            this.activity.startActivity(intent);
        }
    }
}
