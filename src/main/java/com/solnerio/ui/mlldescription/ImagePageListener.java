/*
 * Updates the full-screen gallery's counter on each page change: position 0 of 4 images passes
 * "1/4" to formatCounter and shows the result in indexTextView.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.adapter.PageChangeListener;

class ImagePageListener extends PageChangeListener {
	final GoodsDescriptionImageActivity activity;
	
	ImagePageListener(GoodsDescriptionImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		activity.indexTextView.setText(activity.formatCounter((arg0 + 1) + "/" + activity.adapter.getCount()));
	}
}
