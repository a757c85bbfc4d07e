/*
 * Dismisses its popup on any click of the view it is attached to; PopupHelper attaches it to the
 * list popup's mask view.
 */
package com.solnerio.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupMaskClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    PopupMaskClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }

}
