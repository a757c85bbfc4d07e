/*
 * ScrollView that refuses to intercept a gesture once its total horizontal travel exceeds its
 * vertical travel, so children that scroll sideways keep the touch; otherwise ScrollView's own
 * interception decides.
 */
package com.solnerio.views.mlldescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

    private float totaldy;
    private float totaldx;
    private float lastY;
    private float lastX;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each down so the totals cover only the current gesture.
                totaldx = totaldy = 0;
                lastX = motionEvent.getX();
                lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currX = motionEvent.getX();
                float currY = motionEvent.getY();
                // Absolute sums over the gesture: moves of (5, 3) then (4, 2) give 9 against 5, so
                // interception is refused.
                totaldx += Math.abs(currX - lastX);
                totaldy += Math.abs(currY - lastY);
                lastX = currX;
                lastY = currY;
                if (totaldx > totaldy) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
