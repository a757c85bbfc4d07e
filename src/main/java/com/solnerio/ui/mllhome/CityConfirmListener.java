/*
 * Handles the title bar's left button. It hides the keyboard and finishes. Only when nothing is
 * stored under "cityName" does it save the default city and return it with RESULT_OK. Otherwise it
 * finishes without setting a result here.
 */
package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.sdk.utils.PreferenceUtils;

class CityConfirmListener implements View.OnClickListener{

	final ChooseCityActivity activity;
	
	CityConfirmListener(ChooseCityActivity chooseCityActivity) {
		activity= chooseCityActivity;
	}

	@Override
	public void onClick(View v) {
        	activity.hideKeyboard();
		
			//尚未选择过城市时默认返回成都
			if (PreferenceUtils.getStringData(activity.context, "cityName", null) == null) {
				CityListBean.City city = new CityListBean.City();
				city.setP("chengdu");
				city.setN("成都");
				city.setI("272");
				PreferenceUtils.saveData(activity.context, "cityName", null, "成都");
				Intent intent = new Intent();
				intent.putExtra("city", city);
				activity.hideKeyboard();
				activity.setResult(Activity.RESULT_OK, intent);
			}
			
			
			activity.finish();
		}
		
}
