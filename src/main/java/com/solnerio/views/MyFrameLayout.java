package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnerio.R;

/**
 * While the show-room detail panel is open, this frame takes every touch itself, so its own touch
 * listener gets the drag that closes the panel. The panel (ll_group) rests one screen below the
 * frame and is slid up over the pictures by its translation.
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
		// Intercepting sends the rest of the gesture to this frame's own touch handling instead of
		// to the children.
		return modelDetailUi || super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View group = findViewById(R.id.ll_group);
		// Needed after every layout, since super.onLayout puts the panel back; the offset is the
		// full screen height.
		group.offsetTopAndBottom(getResources().getDisplayMetrics().heightPixels);
	}
}
