/*
 * Reacts to joining a chat room. It removes both of the owner's chat observers from ChatManager,
 * opens ChatActivity with the joined room, and finishes the current activity when that activity is
 * the share-service page.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Intent;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;

import java.util.List;

class ChatRoomListener implements ChatRoomObserver {
	
	final ShareScanHandler owner;
	final Activity activity;
	
	ChatRoomListener(ShareScanHandler owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public void onRoomJoined(MllChatRoom room, List<MllChatMessage> history) {
		// Removing the observers first means later room or service events no longer reach this
		// scan handler.
		ChatManager.getInstance().removeRoomObserver(owner.roomListener);
		ChatManager.getInstance().removeServiceObserver(owner.serviceListener);
		
		Intent intent = new Intent(owner.activity, ChatActivity.class);
        intent.putExtra("room", room);
        owner.activity.startActivity(intent);
        
		// 从分享客服页面进入聊天室时关闭该页面
        if (activity instanceof ShareMllServiceActivity) {
        	activity.finish();
        }

	}
	
}
