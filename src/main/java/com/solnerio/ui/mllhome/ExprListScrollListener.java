package com.solnerio.ui.mllhome;

import android.widget.AbsListView;

class ExprListScrollListener implements AbsListView.OnScrollListener {
	final ChooseExpriActivity activity;

	ExprListScrollListener(ChooseExpriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is restarted on every change of scroll state, including the change back to
		// idle.
		activity.exprAdapter.restartImageLoading(activity.exprList, true);
	}

	/**
	 * Left empty on purpose; only changes of scroll state matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
