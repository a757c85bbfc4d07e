/*
 * Runnable that registers WelcomeActivity.chatCallback with the chat manager, so that callback
 * receives the manager's connection and login events.
 */
package com.solnerio.ui;

import com.meilele.core.ChatManager;

class ChatLogoutRunnable implements Runnable {
    final WelcomeActivity activity;

    ChatLogoutRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ChatManager.getInstance().addCallback(this.activity.chatCallback);
    }
}
