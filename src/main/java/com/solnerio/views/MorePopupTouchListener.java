package com.solnerio.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that dismisses and clears the popup on any touch, then returns false so the touch
 * is not consumed.
 */
class MorePopupTouchListener implements View.OnTouchListener {
    final MorePopupMenu menu;

    MorePopupTouchListener(MorePopupMenu mMorePopupMenu) {
        menu = mMorePopupMenu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        menu.dismissPopup();
        return false;
    }
}
