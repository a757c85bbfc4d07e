/*
 * Closes ScreeningActivity on any fling whose end point lies to the right of its start, whatever
 * the speed or vertical travel. Every fling is reported as consumed.
 */
package com.solnerio.ui.mllcategory;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScreeningFlingListener extends GestureDetector.SimpleOnGestureListener {

    final ScreeningActivity activity;

    ScreeningFlingListener(ScreeningActivity ac) {
        this.activity = ac;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x = e2.getX() - e1.getX();
        if (x > 0) {
            activity.finish();
        }
        return true;
    }
}
