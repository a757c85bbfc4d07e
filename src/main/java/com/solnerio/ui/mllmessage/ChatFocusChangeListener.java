/*
 * Ties the chat input's focus to the keyboard. Gaining focus hides ChatActivity's contentView and
 * shows the keyboard for inputEdit, and losing focus hides the keyboard.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

class ChatFocusChangeListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    ChatFocusChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.contentView.setVisibility(View.GONE);
            activity.showKeyboard(activity.inputEdit);
        } else {
            activity.hideKeyboard();
        }
    }
}
