/*
 * Records on the container whether the bottom page's ScrollView is scrolled to its top while the
 * bottom page shows, which lets the container drag the pages back down; returning false leaves
 * scrolling to the view.
 */
package com.solnerio.views.mlldescription;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class TopTouchListener implements View.OnTouchListener {


    final ScrollViewContainer container;

    TopTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 判断当前touch是否为最顶部
            ScrollView scrollView = (ScrollView) view;
            container.topEdgeReached = ((scrollView.getScrollY() == 0) && (container.slideState == 1));
        return false;
    }
}
