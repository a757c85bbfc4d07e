/*
 * Ends a load-more gesture on the given pull layout with result 0; it is posted with a 500 ms
 * delay when there is no further page to fetch.
 */
package com.solnerio.ui.ybjroom.list;

import com.solnerio.sdk.widget.pullableview.PullableLayout;

class FinishLoadMoreTask implements Runnable {

	final PullRefreshListener host;
	final PullableLayout layout;
	
	FinishLoadMoreTask(PullRefreshListener host, PullableLayout layout) {
		this.host = host;
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.loadmoreFinish(0);
	}

}
