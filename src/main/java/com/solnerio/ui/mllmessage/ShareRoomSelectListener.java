package com.solnerio.ui.mllmessage;

import com.meilele.core.vo.MllChatRoom;
import com.solnerio.adapter.message.ChatRoomAdapter;

/**
 * A tapped room gets the share of this screen's type.
 */
class ShareRoomSelectListener implements ChatRoomAdapter.RoomListener {
    final ShareMllServiceActivity activity;

    ShareRoomSelectListener(ShareMllServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomClick(MllChatRoom room) {
        // This listener only forwards the tapped room. Which share it gets is decided by the
        // activity.
        activity.shareToRoom(room);
    }
}
