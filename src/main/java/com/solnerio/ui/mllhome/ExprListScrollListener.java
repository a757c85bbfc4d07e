package com.solnerio.ui.mllhome;

import android.widget.AbsListView;

class ExprListScrollListener implements AbsListView.OnScrollListener {
	final ChooseExpriActivity activity;

	ExprListScrollListener(ChooseExpriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The rows are bound again, which restarts their image loading, on every change of scroll
		// state, including the change back to idle.
		activity.exprAdapter.notifyDataSetChanged();
	}

	/**
	 * Left empty on purpose; only changes of scroll state matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
