/*
 * Key listener for the popup layout that consumes no key events, so they keep their normal
 * handling.
 */
package com.solnerio.views;

import android.view.KeyEvent;
import android.view.View;

class MorePopupKeyListener implements View.OnKeyListener {
    final MorePopupMenu menu;

    MorePopupKeyListener(MorePopupMenu mMorePopupMenu) {
        menu = mMorePopupMenu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
