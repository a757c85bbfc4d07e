/*
 * Records the touch start and resets loadCount on any move, which lets PagerChangeListener handle
 * the next selection. On release it toggles the title bar for a tap. A visible guide picture takes
 * the release instead and is hidden.
 */
package com.solnerio.ui.ybjroom;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TapTouchListener implements OnTouchListener {

    final ModelDetailActivity activity;

    TapTouchListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // detailOffset returns to 0 at each touch start, and ReleaseTouchListener slides
                // from that value.
                activity.detailOffset = 0;
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                activity.loadCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (activity.guidePic == null || activity.guidePic.getVisibility() != View.VISIBLE) {
                    // 抬起的点
                    float endX = event.getX();
                    float endY = event.getY();
                    // 横向滑动的距离
                    float offsetX = activity.touchStartX - endX;
                    // 纵向滑动的距离
                    float offsetY = activity.touchStartY - endY;
                    // A tap means both squared offsets are under 50, roughly 7 px each way. For
                    // example, moves of 5 px and 3 px give 25 and 9, which toggles the title bar.
                    if (offsetY * offsetY < 50 && offsetX * offsetX < 50) {
                        activity.toggleTitleBar();
                    }
                }

                if (activity.guidePic != null && activity.guidePic.getVisibility() == View.VISIBLE) {
                    activity.guidePic.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }
}
