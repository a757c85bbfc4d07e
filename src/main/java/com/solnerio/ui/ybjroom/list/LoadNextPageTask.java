/*
 * Requests the page after current_page, passed as a string, and sets pageType to 2 so the finish
 * tasks end the load-more.
 */
package com.solnerio.ui.ybjroom.list;

class LoadNextPageTask implements Runnable {

	final PullRefreshListener host;
	
	LoadNextPageTask(PullRefreshListener host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		host.host.requestModelList((host.host.listData.ybjpages.current_page + 1) + "");
		host.host.pageType = 2;
	}

}
