/*
 * Deferred task that passes the chosen service's username to ShareScanHandler.handleScanResult,
 * using the activity as context; AddFriendsActivity.onAddClick posts it with a one-second delay.
 */
package com.solnerio.ui.mllmessage;

import com.meilele.core.vo.MllChatService;
import com.solnerio.utils.ShareScanHandler;

class AddFriendRunnable implements Runnable {
    final AddFriendsActivity activity;
    final MllChatService service;

    AddFriendRunnable(AddFriendsActivity activity, MllChatService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void run() {
        new ShareScanHandler(activity).handleScanResult(service.getUsername());
    }
}
