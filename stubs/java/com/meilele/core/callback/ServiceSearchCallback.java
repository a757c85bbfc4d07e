// Stands in for the chat core library.
package com.meilele.core.callback;

import com.meilele.core.vo.MllChatService;

import java.util.List;

/** Answer of a contact search; implementers override either onResult/onError or onSearchResult/onSearchError. */
public interface ServiceSearchCallback {
	default void onResult(List<MllChatService> services) { onSearchResult(services); }
	default void onError(Exception e) { onSearchError(e); }
	default void onSearchResult(List<MllChatService> services) { }
	default void onSearchError(Exception e) { }
}
