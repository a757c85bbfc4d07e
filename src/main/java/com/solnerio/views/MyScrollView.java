/*
 * Forwards each scroll change to a single listener, passing only the new vertical offset in
 * pixels; nothing is sent while no listener is set.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that reports its vertical scroll position. */
public class MyScrollView extends ScrollView {

	public interface ScrollListener {
		void onScrollChanged(int scrollY);
	}

	private ScrollListener listener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (listener != null) {
			listener.onScrollChanged(y);
		}
	}
}
