/*
 * Works like the fail task but passes result 0: when pageType is 2 it ends the load-more, and for
 * any other value it ends the refresh.
 */
package com.solnerio.ui.ybjroom.list;

class FinishRefreshSuccessTask implements Runnable {

	final ModelListFragment host;
	
	FinishRefreshSuccessTask(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		if (host.pageType == 2) {
        	host.pullLayout.loadmoreFinish(0);
        } else {
        	host.pullLayout.refreshFinish(0);
        }
	}
	
}
