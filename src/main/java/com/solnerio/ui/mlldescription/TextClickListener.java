/*
 * Click listener holding a string fixed at construction and passing it to the detail activity's
 * openWebPage on every click.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

class TextClickListener implements View.OnClickListener {
	final GooddescriptionActivity activity;
	final String text;
	
	TextClickListener(GooddescriptionActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
        activity.openWebPage(text);
	}
}
