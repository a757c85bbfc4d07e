/*
 * Watches ChatActivity's layout to detect the soft keyboard, hiding rootLayout while it is up;
 * hasPendingShare serves as the keyboard-shown flag.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solnerio.utils.BitmapScaler;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatActivity activity;

    KeyboardLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The root view's height minus bottomBar's height counts as keyboard visible when above
        // BitmapScaler.getKeyboardThreshold. The flag makes each branch fire once per change:
        // showing sets a list margin of 50, and hiding restores pageIndex as the margin.
        int keyHeight = activity.bottomBar.getRootView().getHeight() - activity.bottomBar.getHeight();
        // 键盘不可见
        if (activity.rootLayout != null
            && keyHeight <= BitmapScaler.getKeyboardThreshold(activity)) {
            if (activity.hasPendingShare) {
                activity.hasPendingShare = false;
                activity.rootLayout.setVisibility(View.VISIBLE);
                activity.setListTopMargin(activity.pageIndex);
            }
        }
        // 键盘可见
        if (keyHeight > BitmapScaler.getKeyboardThreshold(activity)
            && activity.rootLayout != null && !activity.hasPendingShare) {
            activity.hasPendingShare = true;
            activity.rootLayout.setVisibility(View.GONE);
            activity.setListTopMargin(50);
        }
    }
}
