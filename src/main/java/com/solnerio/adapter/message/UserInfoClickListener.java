/*
 * Opens the user-info screen for a contact row, passing the whole service object under
 * chatService.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatService;
import com.solnerio.ui.mllmessage.ChatUserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {

	final ChatFriendAdapter adapter;
	final MllChatService service;
	
	
	UserInfoClickListener(ChatFriendAdapter adapter,MllChatService service) {
		this.adapter=adapter;
		this.service=service;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChatUserInfoActivity.class);
		// NEW_TASK lets the adapter's plain context start the activity, and EXCLUDE_FROM_RECENTS
		// keeps the screen out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra("chatService", service);
		adapter.context.startActivity(intent);
	}

}
