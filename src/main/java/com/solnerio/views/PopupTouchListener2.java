package com.solnerio.views;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener2 implements View.OnTouchListener {
    final MorePopupMenu menu;

    PopupTouchListener2(MorePopupMenu mMorePopupMenu) {
        menu = mMorePopupMenu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes on any touch event and returns false, so children still receive the click.
        menu.dismissPopup();
        return false;
    }
}
