/*
 * Sends the chosen experience and selected city back to the caller as the result, then closes the
 * page.
 */
package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExprConfirmClickListener implements View.OnClickListener {
	final ChooseExpriActivity activity;

	ExprConfirmClickListener(ChooseExpriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		Intent intent = new Intent();
		intent.putExtra("choseExpr", activity.chosenExpr);
		intent.putExtra("city", activity.selectedCity);
		// Of the two setResult calls, this later one with the data intent is the one the caller
		// receives.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
