// Stands in for the chat core library.
package com.meilele.core.listener;

import com.meilele.core.vo.MllChatService;

/** Told when a contact is added, a profile changes, or either fails. */
public interface ChatServiceObserver {
	default void onServiceReady(MllChatService service) { }
	default void onServiceUpdated(MllChatService service) { }
	void onServiceError(MllChatService service, Exception e);
}
