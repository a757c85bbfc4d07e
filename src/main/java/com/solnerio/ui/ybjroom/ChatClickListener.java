/*
 * On click, looks up chat rooms by the device id and opens ChatActivity as a single chat with the
 * first room. When no rooms come back, the click does nothing.
 */
package com.solnerio.ui.ybjroom;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.DeviceInfoUtils;

import java.util.List;

class ChatClickListener implements OnClickListener {

    final ModelDetailActivity activity;

    ChatClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        List<MllChatRoom> chatRooms = ChatManager.getInstance().getChatRooms(DeviceInfoUtils.getDeviceId2(activity));
        if (chatRooms.size() > 0) {
            Intent intent = new Intent(activity.context, ChatActivity.class);
            intent.putExtra("type", "single_chat");
            // Only index 0 is passed, even if several rooms are returned.
            intent.putExtra("room", chatRooms.get(0));
            activity.startActivity(intent);
        }
    }

}
