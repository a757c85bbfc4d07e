/*
 * Dismisses the owning popup on any touch on its content, returning false so the touch is not
 * consumed here.
 */
package com.solnerio.views;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener
{

    final ModelDetailPopup owner;

    PopupTouchListener(ModelDetailPopup modeldetailpopup)
    {
        super();
        owner = modeldetailpopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        owner.dismissPopup();
        return false;
    }
}
