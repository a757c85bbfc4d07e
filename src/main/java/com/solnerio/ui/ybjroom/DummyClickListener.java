/*
 * Click listener whose onClick returns at once, so the view it is set on reacts to no click. It
 * holds a CallClickListener reference.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;
import android.view.View.OnClickListener;

class DummyClickListener implements OnClickListener {

    final CallClickListener outer;

    DummyClickListener(CallClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View arg0) {
        return;
    }

}
