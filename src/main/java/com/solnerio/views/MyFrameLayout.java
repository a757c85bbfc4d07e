package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * While the show-room detail panel is open, this frame takes every touch itself, so its own touch
 * listener gets the drag that closes the panel.
 */
public class MyFrameLayout extends FrameLayout {

	private boolean modelDetailUi;

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setModelDeatilUi(boolean modelDetailUi) {
		this.modelDetailUi = modelDetailUi;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return modelDetailUi || super.onInterceptTouchEvent(ev);
	}
}
