/*
 * Chat message listener that sends empty message 1 to MainActivity's handler for every received
 * message, so the reaction runs on the handler's thread.
 */
package com.solnerio.ui;

import com.meilele.core.vo.MllChatMessage;
import com.solnerio.adapter.ChatMessageListener;

class MainChatMessageListener extends ChatMessageListener {
    final MainActivity activity;

    MainChatMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(MllChatMessage mllChatMessage) {
        this.activity.handler.sendEmptyMessage(1);
    }
}
