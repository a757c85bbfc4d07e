/*
 * Closes the fragment's pull indicator with result 1: when pageType is 2 it ends the load-more,
 * and for any other value it ends the refresh.
 */
package com.solnerio.ui.ybjroom.list;

class FinishRefreshFailTask implements Runnable {

	final ModelListFragment host;
	
	FinishRefreshFailTask(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		if (host.pageType == 2) {
        	host.pullLayout.loadmoreFinish(1);
        } else {
        	host.pullLayout.refreshFinish(1);
        }
	}
	
}
