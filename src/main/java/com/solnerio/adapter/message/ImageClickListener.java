/*
 * Shows a chat image full screen by starting ChatImageActivity with the message body under img.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatMessage;
import com.solnerio.ui.mllmessage.ChatImageActivity;

class ImageClickListener implements View.OnClickListener {

	final ChatMessageAdapter owner;
	final MllChatMessage message;
	
	
	ImageClickListener(ChatMessageAdapter owner,MllChatMessage message) {
		this.owner=owner;
		this.message=message;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ChatImageActivity.class);
		// The adapter's context need not be an Activity, and starting an activity from a
		// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("img", message.getBody());
		owner.context.startActivity(intent);
	}

}
