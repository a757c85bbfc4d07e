/*
 * Records where a touch starts and, on release, decides whether a downward pull near the top of
 * the scroll view should slide the group layout back into view and toggle the title bar.
 */
package com.solnerio.ui.ybjroom;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class DragTouchListener implements OnTouchListener {

    final ModelDetailActivity activity;

    DragTouchListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 抬起的点
                float endX = event.getX();
                float endY = event.getY();
                // 横向滑动的距离
                float offsetX = endX - activity.touchStartX;
                // 纵向滑动的距离
                float offsetY = endY - activity.touchStartY;
                // A pull counts when the scroll view is within 50 px of its top, the finger moved
                // down more than 100 px, and the signed horizontal offset is below the vertical
                // one. For example, scrollY 10, offsetY 150 and offsetX 20 passes.
                if (activity.scrollView.getScrollY() < 50 && offsetY > 100 && offsetX < offsetY) {
                    activity.titleVisible = true;
                }

                if (activity.titleVisible) {
                    activity.animateTranslation(activity.groupLayout, -activity.screenHeight, 0, 400);
                    activity.frameLayout.setModelDeatilUi(false);
                    activity.toggleTitleBar();
                }
                break;
        }
        return false;
    }
}
