/*
 * Reloads the list from page 1 and sets pageType to 1, so the finish tasks end the refresh and not
 * a load-more.
 */
package com.solnerio.ui.ybjroom.list;

class RefreshFirstPageTask implements Runnable {

	final PullRefreshListener host;

	RefreshFirstPageTask(PullRefreshListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.host.requestModelList("1");
		host.host.pageType = 1;
	}

}
