/*
 * Runs on the handler after a search error and shows the scanned phone text in a dialog.
 */
package com.solnerio.utils;

class ScanRetryFailTask implements Runnable {

	final ScanServiceCallback owner;
	
	ScanRetryFailTask(ScanServiceCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.showScannedText(owner.phone);
	}
	
}
