/*
 * Gives the search button pressed feedback by swapping the search icon's background to one
 * drawable on touch down and back to the grey one on touch up.
 */
package com.solnerio.ui.mllmessage;

import android.view.MotionEvent;
import android.view.View;

import com.solnerio.R;

class AddFriendsTouchListener implements View.OnTouchListener {
    final AddFriendsActivity activity;

    AddFriendsTouchListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.searchIcon.setBackgroundResource(R.drawable.mll_message_search);
                break;
            case MotionEvent.ACTION_UP:
                activity.searchIcon
                    .setBackgroundResource(R.drawable.message_addfriends_searchgrey);
                break;
        }
        // Returning false leaves the event unconsumed, so the layout's click listener still
        // receives the tap and runs searchFriend.
        return false;
    }
}
