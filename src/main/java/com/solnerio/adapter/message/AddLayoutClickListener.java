/*
 * Forwards a tap on the layout around the add button to the adapter's listener with that row's
 * service, so both targets raise the same onAddClick; a null listener makes it a no-op.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.meilele.core.vo.MllChatService;

class AddLayoutClickListener implements View.OnClickListener {

	final ChatFriendAdapter adapter;
	final MllChatService service;
	
	
	AddLayoutClickListener(ChatFriendAdapter adapter,MllChatService service) {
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
