/*
 * Click listener with an empty body; attaching it makes a view take clicks without any effect.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final GooddescriptionActivity activity;
	
	EmptyClickListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
