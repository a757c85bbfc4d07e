/*
 * Reports the adapter's selected position to the select listener and then dismisses the popup
 * window.
 */
package com.solnerio.utils;

class DismissScanDialogTask implements Runnable {
	
	final ListItemClickListener owner;
	
	DismissScanDialogTask(ListItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		int position = owner.adapter.getSelectedPosition();
		owner.selectListener.onItemSelected(position);
		owner.popupWindow.dismiss();
	}
	
}
