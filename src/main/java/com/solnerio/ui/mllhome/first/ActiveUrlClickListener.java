/*
 * Opens the URL given when the listener was built, through the fragment's openUrl.
 */
package com.solnerio.ui.mllhome.first;

import android.view.View;

class ActiveUrlClickListener implements View.OnClickListener {
	final FirstFragment fragment;
	final String url;

	ActiveUrlClickListener(FirstFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		fragment.openUrl(url);
	}
}
