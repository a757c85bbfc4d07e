/*
 * Rotates the first category popup's arrow back when that popup closes, by handing compositeArrow
 * to the activity's rotateArrow.
 */
package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

/**
 * 第一个分类弹窗的关闭监听
 */
class FirstCategoryDismissListener implements PopupWindow.OnDismissListener {

    final MyCollectActivity activity;

    FirstCategoryDismissListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rotateArrow(activity.compositeArrow);
    }

}
