/*
 * Opens search mode: the hint is hidden, the result container is shown, and the editor gets focus
 * and the soft keyboard. SearchTextWatcher reverses this when the text becomes empty.
 */
package com.solnerio.ui.mllhome;

import android.view.View;

class SearchOpenListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.searchHintView.setVisibility(View.GONE);
		activity.searchResultContainer.setVisibility(View.VISIBLE);
		activity.searchEditor.requestFocus();
		activity.searchEditor.performClick();
		activity.showKeyboard(activity.searchEditor);
	}

	SearchOpenListener(ChooseCityActivity chooseCityActivity) {
		 activity = chooseCityActivity;
	}

	final ChooseCityActivity activity;

}
