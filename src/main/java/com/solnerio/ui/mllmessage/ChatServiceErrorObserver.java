/*
 * Service observer for AddFriendsActivity that ignores updates and turns each service error into
 * an add-failed toast.
 */
package com.solnerio.ui.mllmessage;

import com.meilele.core.listener.ChatServiceObserver;
import com.meilele.core.vo.MllChatService;

class ChatServiceErrorObserver implements ChatServiceObserver {
    final AddFriendsActivity activity;

    ChatServiceErrorObserver(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceUpdated(MllChatService service) {

    }

    @Override
    public void onServiceError(MllChatService service, Exception e) {
        // The message is stored before posting code 3 so the handler can show it; a null message
        // falls back to the generic text.
        activity.errorMessage = e.getMessage();
        // 3: add failed
        activity.handler.sendEmptyMessage(3);
    }
}
