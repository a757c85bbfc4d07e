/*
 * Room observer for AddFriendsActivity that ignores room updates; the activity registers it with
 * ChatManager only while its window has focus.
 */
package com.solnerio.ui.mllmessage;

import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;

import java.util.List;

class EmptyChatRoomObserver implements ChatRoomObserver {
    final AddFriendsActivity activity;

    EmptyChatRoomObserver(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomUpdated(MllChatRoom room, List<MllChatMessage> messages) {

    }
}
