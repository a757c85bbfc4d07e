/*
 * Records on the container whether the top page's ScrollView is at its lowest scroll position
 * while the top page shows, which lets the container drag the pages up.
 */
package com.solnerio.views.mlldescription;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class BottomTouchListener implements View.OnTouchListener {
    final ScrollViewContainer container;

    BottomTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 判断当前touch是否为最底部
        ScrollView scrollView = (ScrollView) view;
        // Lowest position is content height minus view height: 2400 minus 1000 gives 1400.
        container.bottomEdgeReached = ((scrollView.getScrollY() == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) && (container.slideState == 0));
        return false;
    }
}
