/*
 * Shows ChatActivity's send button instead of the image button while the input holds
 * non-whitespace text, and switches back when it is blank; a lone space still shows the image
 * button.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

import com.solnerio.adapter.SimpleTextWatcher;

class ChatInputWatcher extends SimpleTextWatcher {
    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() > 0) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.sendImage.setVisibility(View.GONE);
        } else {
            activity.sendButton.setVisibility(View.GONE);
            activity.sendImage.setVisibility(View.VISIBLE);
        }
    }
}
