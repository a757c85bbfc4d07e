/*
 * Grid adapter for the floor grid that overrides the experience-store entry. The override opens
 * the experience chooser only when the fragment already holds a usable city id.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solnerio.adapter2.FloorGridAdapter;
import com.solnerio.ui.mllhome.ChooseExpriActivity;

import java.util.List;

class ExprEntryAction extends FloorGridAdapter {
	final FirstFragment fragment;

	ExprEntryAction(FirstFragment fragment, List data, Context context) {
		super(data, context);
		this.fragment = fragment;
	}

	/**
	 * 打开体验式选择页面
	 */
	@Override
	public void openExperienceStore() {
		// A null, empty or "0" city id counts as not located yet.
		if (fragment.cityId != null && !"".equals(fragment.cityId)
				&& !"0".equals(fragment.cityId)) {
			Intent intent = new Intent(fragment.context,
					ChooseExpriActivity.class);
			intent.putExtra("cityId", fragment.cityId);
			// The chooser is started from the hosting activity with request code 2, so its result
			// goes to the activity rather than to the fragment.
			fragment.getActivity().startActivityForResult(intent,
					2);
		} else {
			Toast.makeText(fragment.context, "定位中，请稍后重试.", Toast.LENGTH_SHORT).show();
			// Shows a "locating, please retry" toast and tries again to resolve the id from the
			// current city name, so that a later tap can succeed.
			fragment.cityId = fragment.getCityIdByName(fragment.cityName);
		}
	}
}
