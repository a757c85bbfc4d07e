/*
 * Click listener bound to a ChatActivity; its click handler takes no action.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

class ChatEmptyClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatEmptyClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
