// Stands in for the chat core library.
package com.meilele.core.listener;

import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;

import java.util.List;

/** Told when a room gets new messages, or is joined with its history. */
public interface ChatRoomObserver {
	default void onRoomUpdated(MllChatRoom room, List<MllChatMessage> messages) { }
	default void onRoomJoined(MllChatRoom room, List<MllChatMessage> history) { }
}
