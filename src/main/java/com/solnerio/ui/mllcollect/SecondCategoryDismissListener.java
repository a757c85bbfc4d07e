/*
 * Rotates the second category popup's arrow back when that popup closes, by handing filtrateArrow
 * to the activity's rotateArrow.
 */
package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

/**
 * 第二个分类弹窗的关闭监听
 */
class SecondCategoryDismissListener implements PopupWindow.OnDismissListener {

    final MyCollectActivity activity;

    SecondCategoryDismissListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rotateArrow(activity.filtrateArrow);
    }

}
