/*
 * Key listener for the popup content that returns false for every key, so no key event is consumed
 * there.
 */
package com.solnerio.views;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener
{

    final ModelDetailPopup owner;

    PopupKeyListener(ModelDetailPopup modeldetailpopup)
    {
        super();
        owner = modeldetailpopup;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        return false;
    }
}
