package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list as tall as all its rows, for the home floors inside a scroll view. */
public class MyListViewForFloor extends ListView {

	public MyListViewForFloor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the list measure every row, so it never scrolls by itself.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
