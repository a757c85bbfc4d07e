// Stands in for the chat core library.
package com.meilele.core.listener;

import com.meilele.core.vo.MllChatMessage;

/** Told of each message sent, received or failed. */
public interface ChatEventListener {
	void onMessageReceived(MllChatMessage message);
	void onMessageSent(MllChatMessage message);
	void onMessageFailed(MllChatMessage message, Exception e);
}
