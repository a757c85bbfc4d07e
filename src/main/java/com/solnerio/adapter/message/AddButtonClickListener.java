/*
 * Forwards a tap on a friend row's add button to the adapter's listener with that row's service
 * object; when no listener is set the tap does nothing.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.meilele.core.vo.MllChatService;

class AddButtonClickListener implements View.OnClickListener {

	final ChatFriendAdapter adapter;
	final MllChatService service;
	
	
	AddButtonClickListener(ChatFriendAdapter adapter,MllChatService service) {
		this.adapter=adapter;
		this.service=service;
	}


	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onAddClick(service);
		}
	}

}
