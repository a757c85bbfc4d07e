/*
 * When the popup is dismissed, this calls the activity's rotateArrow and clears pendingSort. The
 * next SortMenuListener selection then runs its arrow rotation again.
 */
package com.solnerio.ui.mllcategory;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final GoodsListActivity activity;

    PopupDismissListener(GoodsListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onDismiss() {
        activity.rotateArrow();
        activity.pendingSort = false;
    }
}
