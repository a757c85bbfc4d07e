/*
 * Opens the city chooser from the experience page, passing the caller's tag and the current city
 * name. It uses request code 16, so the chosen city comes back through the activity's result
 * callback.
 */
package com.solnerio.ui.mllhome;

import android.content.Intent;
import android.view.View;

/**
 * 选择体验城市的点击事件
 */
class ExprCityClickListener implements View.OnClickListener {
	final ChooseExpriActivity activity;

	ExprCityClickListener(ChooseExpriActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(),
				ChooseCityActivity.class);
		intent.putExtra("fromActivity", "ChooseExpriActivity");
		intent.putExtra("currentCity", activity.cityName);
		activity.startActivityForResult(intent, 16);
	}
}
