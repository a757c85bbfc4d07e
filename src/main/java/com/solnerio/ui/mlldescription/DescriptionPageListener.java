/*
 * Keeps the detail page's image counter in step with paging: selecting position 2 of 5 images
 * passes "3/5" to buildPageIndex and shows the result on the guide button.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.adapter.PageChangeListener;

class DescriptionPageListener extends PageChangeListener {
	final GooddescriptionActivity activity;
	
	DescriptionPageListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int arg0) {
		activity.guideButton.setText(activity.buildPageIndex((arg0 + 1) + "/" + activity.imageCount));
	}
}
