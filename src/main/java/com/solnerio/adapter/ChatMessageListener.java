/*
 * Implements ChatEventListener with empty bodies, so sent, received and failed message events for
 * an MllChatMessage are all accepted and ignored.
 */
package com.solnerio.adapter;

import com.meilele.core.listener.ChatEventListener;
import com.meilele.core.vo.MllChatMessage;

public class ChatMessageListener implements ChatEventListener {
    @Override
    public void onMessageSent(MllChatMessage mllChatMessage) {
    }

    @Override
    public void onMessageReceived(MllChatMessage mllChatMessage) {
    }

    @Override
    public void onMessageFailed(MllChatMessage mllChatMessage, Exception e) {
    }
}
