/*
 * Click listener that finishes the full-screen image activity it was built with, closing that
 * screen.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final GoodsDescriptionImageActivity activity;
	
	CloseClickListener(GoodsDescriptionImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
