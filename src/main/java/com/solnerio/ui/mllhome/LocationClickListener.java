/*
 * Handles taps on the header's location row. It always saves and returns the same fixed default
 * City as CityConfirmListener, whatever text the row shows, then finishes with RESULT_OK.
 */
package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.sdk.utils.PreferenceUtils;

class LocationClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		CityListBean.City city = new CityListBean.City();
		city.setP("chengdu");
		city.setN("成都");
		city.setI("272");
		PreferenceUtils.saveData(activity.context, "cityName", null, city.getN());
		// 返回Activity
		Intent intent = new Intent();
		intent.putExtra("city", city);
		activity.hideKeyboard();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}

	LocationClickListener(ChooseCityActivity chooseCityActivity) {
		activity= chooseCityActivity;
	}

	final ChooseCityActivity activity;

}
