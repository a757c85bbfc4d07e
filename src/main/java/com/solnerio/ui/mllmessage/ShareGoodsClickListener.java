package com.solnerio.ui.mllmessage;

import android.content.Intent;
import android.view.View;

import com.meilele.core.vo.MllChatRoom;

/**
 * "发送" of the goods share dialog: the goods goes into the room as a goods message (its id), and the
 * room opens.
 */
class ShareGoodsClickListener implements View.OnClickListener {
    final ShareMllServiceActivity activity;
    final MllChatRoom room;

    ShareGoodsClickListener(ShareMllServiceActivity activity, String imgUrl, MllChatRoom room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // Type 5 is the goods message. Its payload is the goodId extra of the intent that started
        // the share screen.
        ChatActivity.send(room, 5, activity.getIntent().getStringExtra("goodId"));
        Intent intent = new Intent(activity.appContext, ChatActivity.class);
        intent.putExtra("room", room);
        activity.startActivity(intent);
        // Finished after the room starts, so Back from the chat skips the share screen.
        activity.finish();
    }
}
