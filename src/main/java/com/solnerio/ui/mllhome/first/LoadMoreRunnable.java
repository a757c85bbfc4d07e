/*
 * Ends a load-more attempt on the fragment's pullable layout, passing code 1.
 */
package com.solnerio.ui.mllhome.first;

class LoadMoreRunnable implements Runnable {
	final RefreshLoadListener refreshListener;

	LoadMoreRunnable(RefreshLoadListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.fragment.pullableLayout.loadmoreFinish(1);
	}
}
