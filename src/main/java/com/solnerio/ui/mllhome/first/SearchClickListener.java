/*
 * Opens the search page when the search box is tapped, after logging an analytics event.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mllcategory.SearchActivity;
import com.umeng.analytics.MobclickAgent;

class SearchClickListener implements View.OnClickListener {
	final FirstFragment fragment;

	SearchClickListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(fragment.context, "search");
		Intent i = new Intent(fragment.getActivity(), SearchActivity.class);
		// The box's current hint text is passed on as the hot word.
		i.putExtra("hotWord", fragment.searchEdit.getHint().toString());
		fragment.context.startActivity(i);
	}
}
