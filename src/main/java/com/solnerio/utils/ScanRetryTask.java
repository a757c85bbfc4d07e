/*
 * Posted when the search finds no service; it shows the scanned phone text in a dialog.
 */
package com.solnerio.utils;

class ScanRetryTask implements Runnable {
	
	final ScanServiceCallback owner;
	
	ScanRetryTask(ScanServiceCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.showScannedText(owner.phone);
	}
	
}
