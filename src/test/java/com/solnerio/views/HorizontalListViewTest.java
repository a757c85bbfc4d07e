/*
 * Checks under Robolectric that HorizontalListView makes children only for the adapter items that
 * fit its width, and that it replaces and shifts them when its scroll offset changes. layout
 * measures and lays the list out at a fixed 250 by 50 pixels. Items supplies ten views, each at
 * least 100 pixels wide and tagged with its position.
 */
package com.solnerio.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalListViewTest {

    private static class Items extends BaseAdapter {
        public int getCount() { return 10; }
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : new FrameLayout(parent.getContext());
            // The minimum width makes every item 100 pixels wide, so a 250-pixel list shows items
            // 0, 1 and 2, with item 2 cut off at 250.
            view.setMinimumWidth(100);
            view.setTag(position);
            return view;
        }
    }

    private static void layout(HorizontalListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 50);
    }

    /** Only the items on screen are children, side by side; scrolling drops and adds items. */
    @Test
    public void laysOutVisibleItems() {
        HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication(), null);
        list.setAdapter(new Items());
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals(100, list.getChildAt(1).getLeft());
        assertEquals(2, list.getChildAt(2).getTag());

        // Scrolling by 150 pixels: item 0 (now -150 to -50) leaves, item 1 starts at 100 - 150 =
        // -50, and item 3 (150 to 250) comes in as the third child.
        list.nextX = 150;
        list.requestLayout();
        layout(list);
        assertEquals(1, list.getChildAt(0).getTag());
        assertEquals(-50, list.getChildAt(0).getLeft());
        assertEquals(0, list.leftViewIndex);
        assertEquals(3, list.getChildAt(2).getTag());
    }
}
