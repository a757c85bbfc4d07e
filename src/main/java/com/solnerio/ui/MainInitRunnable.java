/*
 * Runnable that calls the chat manager's connect, so connecting runs on whatever thread executes
 * it.
 */
package com.solnerio.ui;

import com.meilele.core.ChatManager;

class MainInitRunnable implements Runnable {
    final MainActivity activity;

    MainInitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ChatManager.getInstance().connect();
    }
}
