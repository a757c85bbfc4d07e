/*
 * Opens a single-chat screen for the current goods when the detail page's chat control is clicked,
 * using the chat rooms the chat manager lists for this device's id.
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.DeviceInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class ChatClickListener implements View.OnClickListener {
	final GooddescriptionActivity activity;
	
	ChatClickListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        List<MllChatRoom> singleRoom = ChatManager.getInstance().getChatRooms(
                DeviceInfoUtils.getDeviceId2(activity));

        // An empty room list makes the click do nothing, and no message is shown.
        if (singleRoom.size() > 0) {
            // A null goodsInfo shows a short toast saying data is still loading and to retry
            // shortly, and no chat opens.
            if (activity.goodsInfo != null) {
                MobclickAgent.onEvent(activity, "gdetailchat");
                Intent chat = new Intent(activity.context, ChatActivity.class);
                chat.putExtra("type", "single_chat");
                chat.putExtra("goodId", activity.currentGoodsId);
                // Only the first room in the list is passed, so that room receives the chat.
                chat.putExtra("room", singleRoom.get(0));
                activity.startActivity(chat);
            } else {
                Toast.makeText(activity, "数据获取中，稍后重试.",
                        Toast.LENGTH_SHORT).show();
            }
        }
	}
}
