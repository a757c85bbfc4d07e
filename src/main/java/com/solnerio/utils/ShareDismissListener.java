/*
 * Sets the activity window's alpha back to 1.0 when the share popup from
 * PopupHelper.createSharePopup closes, undoing the 0.7 dimming applied there.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

final class ShareDismissListener implements PopupWindow.OnDismissListener {
    final Context context;

    ShareDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss() {
        // The stored context must be an Activity, or this cast throws ClassCastException.
        android.view.WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }
}
