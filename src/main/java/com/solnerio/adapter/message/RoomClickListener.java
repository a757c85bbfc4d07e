/*
 * Passes a tapped chat room to the room adapter's listener.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.meilele.core.vo.MllChatRoom;

class RoomClickListener implements View.OnClickListener {

	final ChatRoomAdapter owner;
	final MllChatRoom room;
	
	
	RoomClickListener(ChatRoomAdapter owner,MllChatRoom room) {
		this.owner=owner;
		this.room=room;
	}

	@Override
	public void onClick(View v) {
			// No null check here, so listener must be set before rooms are clicked.
			owner.listener.onRoomClick(room);
	}

}
