/*
 * Horizontal LinearLayout that adds every adapter item as a child at once, with no view recycling.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import android.widget.ListAdapter;

public class GoodDesignHorizontalListView extends LinearLayout {
    public GoodDesignHorizontalListView(Context context) {
        super(context);
    }

    public GoodDesignHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are cleared first, so each call replaces the items rather than appending. Each view
     * is built fresh with a null convertView. The adapter must be non-null, and with zero items
     * the orientation is never set here.
     */
    public void setAdapter(ListAdapter adapter) {
        this.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {

            View view = adapter.getView(i, null, null);
            this.setOrientation(LinearLayout.HORIZONTAL);

            this.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        }

    }


}
