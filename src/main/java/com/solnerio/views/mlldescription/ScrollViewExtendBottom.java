/*
 * ScrollView that keeps the second child of its inner RelativeLayout pinned to the top of the
 * visible area by moving it to the scroll position on each scroll change.
 */
package com.solnerio.views.mlldescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class ScrollViewExtendBottom extends ScrollView {
    private View bottomView;

    public ScrollViewExtendBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        // Found on the first scroll; the first child must be a RelativeLayout with at least two
        // children.
        if (this.bottomView == null) {
            RelativeLayout relativeLayout = (RelativeLayout) getChildAt(0);
            bottomView = relativeLayout.getChildAt(1);
        }
        System.out.println("");
        // A negative scroll value pins it at 0 instead.
        if (getScrollY() >= 0) {
            this.bottomView.setY(getScrollY());
        } else {
            this.bottomView.setY(0);
        }
        super.onScrollChanged(i, i2, i3, i4);
    }
}
