/*
 * Intercepts a vertical drag when the content, its first child, cannot scroll further in that
 * direction and a listener exists for that direction; the content then follows at half the finger
 * distance. Releasing past the threshold sets busy and calls the listener. busy blocks all touch
 * handling until finishRefresh or finishLoadMore clears it and puts the content back.
 */
package com.solnerio.views.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds one scrolling view. Pulling it down when it is at its top asks the header listener to
 * refresh; pulling it up at its bottom asks the footer listener to load more. The content follows
 * the finger and stays moved until finishRefresh or finishLoadMore.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadMoreListener {
		void onFooterLoadMore(AbPullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadMoreListener footerListener;
	private final int threshold;
	private float downY;
	private boolean busy;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels: at density 2 that is 120 px, which takes a 240 px drag because dy is
		// halved.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadMoreListener listener) {
		footerListener = listener;
	}

	private View content() {
		return getChildAt(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			// The down event is only recorded, never intercepted, so the content still receives
			// taps and its own scrolling.
			return false;
		}
		float dy = ev.getY() - downY;
		return !busy && ev.getAction() == MotionEvent.ACTION_MOVE
				&& (dy > 0 && headerListener != null && !content().canScrollVertically(-1)
				|| dy < 0 && footerListener != null && !content().canScrollVertically(1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (busy) {
			return false;
		}
		// downY comes from the down event seen in onInterceptTouchEvent; halving the distance
		// makes the content trail the finger.
		float dy = (ev.getY() - downY) / 2;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				content().setTranslationY(dy);
				break;
			case MotionEvent.ACTION_UP:
				if (dy > threshold && headerListener != null) {
					busy = true;
					content().setTranslationY(threshold);
					headerListener.onHeaderRefresh(this);
				} else if (-dy > threshold && footerListener != null) {
					busy = true;
					content().setTranslationY(-threshold);
					footerListener.onFooterLoadMore(this);
				} else {
					// If the finger is released short of the threshold, or no listener exists for
					// that direction, the content snaps back.
					content().setTranslationY(0);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				content().setTranslationY(0);
				break;
		}
		return true;
	}

	public void finishRefresh() {
		busy = false;
		content().setTranslationY(0);
	}

	public void finishLoadMore() {
		busy = false;
		content().setTranslationY(0);
	}
}
