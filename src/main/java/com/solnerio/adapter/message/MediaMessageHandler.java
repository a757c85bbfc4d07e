/*
 * Receives results posted by background work and applies them to rows through the adapter,
 * dispatching on what: 1 carries a local audio path, 2 and 3 carry a fetched product message for
 * the link and URL layouts. Each payload is a map with a ViewHolder key plus path or message.
 */
package com.solnerio.adapter.message;

import android.os.Handler;
import android.os.Message;

import com.meilele.core.vo.MllChatProductMessage;
import com.solnerio.adapter.message.ChatMessageAdapter.MessageViewHolder;

import java.util.Map;

class MediaMessageHandler extends Handler {

	final ChatMessageAdapter owner;
	
	
	MediaMessageHandler(ChatMessageAdapter owner) {
		this.owner=owner;
	}


	@Override
	public void handleMessage(Message msg) {
		// Runs on the thread whose looper the handler was created on, so the row updates happen
		// there.
		switch (msg.what) {
		case 2:
			@SuppressWarnings("unchecked")
			Map<String, Object> maps = (Map<String, Object>) msg.obj;
			MllChatProductMessage message = (MllChatProductMessage) maps.get("message");
			MessageViewHolder holder2 = (MessageViewHolder) maps.get("ViewHolder");
			owner.updateLinkProductViewHolder(holder2, message);
			break;
		case 1:
			@SuppressWarnings("unchecked")
			Map<String, Object> maps2 = (Map<String, Object>) msg.obj;
			String path = (String) maps2.get("path");
			MessageViewHolder holder = (MessageViewHolder) maps2.get("ViewHolder");
			owner.updateAudioViewHolder(path, holder);
			break;
		case 3:
			@SuppressWarnings("unchecked")
			Map<String, Object> maps3 = (Map<String, Object>) msg.obj;
			MessageViewHolder holder3 = (MessageViewHolder) maps3.get("ViewHolder");
			MllChatProductMessage message2 = (MllChatProductMessage) maps3.get("message");
			owner.updateUrlProductViewHolder(holder3, message2);
			break;
		// Any other what value is ignored.
		default:
			break;
		}
	}

}
