package com.solnerio.ui.mllmessage;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatRoom;

/**
 * "发送" of the model-room share dialog: its picture goes into the room as an image message, and the
 * room opens.
 */
class ShareYbjClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;
    final String imgUrl;
    final MllChatRoom room;

    ShareYbjClickListener(ShareMllServiceActivity activity, String imgUrl, MllChatRoom room) {
        this.activity = activity;
        this.imgUrl = imgUrl;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // Type 1 is the image message. Its payload is the picture's URL, not its bytes.
        ChatActivity.send(room, 1, imgUrl);
        Intent intent = new Intent(activity.appContext, ChatActivity.class);
        intent.putExtra("room", room);
        activity.startActivity(intent);
        // Finished after the room starts, so Back from the chat skips the share screen.
        activity.finish();
    }
}
