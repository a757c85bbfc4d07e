package com.solnerio.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

	/**
	 * Sets the list's height to the sum of its rows (headers and footers included) and the
	 * dividers between them, so a list inside a scroll view shows every row.
	 */
	public static void updateHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, without a recycled view, only to be measured.
			View item = adapter.getView(i, null, listView);
			// With an unspecified width, a row whose height depends on its width is measured at
			// its unconstrained width.
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider fewer than rows. For example, 3 rows of 100 with a divider of 2 give 304,
		// and no rows give 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
