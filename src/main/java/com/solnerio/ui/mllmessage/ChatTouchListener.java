/*
 * Touch listener for ChatActivity that hides the keyboard on every drag movement and resets the
 * input bar.
 */
package com.solnerio.ui.mllmessage;

import android.view.MotionEvent;
import android.view.View;

import com.solnerio.R;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                activity.hideKeyboard();
                // Acts only when inputEdit is not GONE: it shows the text input, hides the record
                // button and contentView, marks sendImage selected and sets the more icon.
                // Returning false lets the view still handle the event.
                if (activity.inputEdit.getVisibility() != View.GONE) {
                    activity.typeSelectIcon.setImageResource(R.drawable.chatwindow_more);
                    activity.inputEdit.setVisibility(View.VISIBLE);
                    activity.recordButton.setVisibility(View.GONE);
                    activity.sendImage.setSelected(true);
                    activity.contentView.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }
}
