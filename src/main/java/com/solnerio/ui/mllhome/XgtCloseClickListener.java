/*
 * Closes the effect-picture page when its close view is tapped.
 */
package com.solnerio.ui.mllhome;

import android.view.View;

class XgtCloseClickListener implements View.OnClickListener {
	final ShowXGTActivity activity;

	XgtCloseClickListener(ShowXGTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
