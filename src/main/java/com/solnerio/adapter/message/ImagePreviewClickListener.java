/*
 * Opens the image viewer for one chat message, handing the message body to ChatImageActivity as
 * the img extra.
 */
package com.solnerio.adapter.message;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatMessage;
import com.solnerio.ui.mllmessage.ChatImageActivity;

class ImagePreviewClickListener implements View.OnClickListener {

	final ChatMessageAdapter owner;
	final MllChatMessage message;
	
	ImagePreviewClickListener(ChatMessageAdapter owner,MllChatMessage message) {
		this.owner=owner;
		this.message=message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ChatImageActivity.class);
		// Needed because the launch goes through the adapter's context, not an activity, and
		// Android rejects such starts without a new-task flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("img", message.getBody());
		owner.context.startActivity(intent);
	}

}
