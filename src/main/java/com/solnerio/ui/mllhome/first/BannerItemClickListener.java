/*
 * Handles taps on the home banner: it logs an analytics event naming the tapped slot, then opens
 * the slot's ad URL in the web page.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Intent;

import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.sdk.widget.convenientbanner.OnItemClickListener;
import com.solnerio.ui.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BannerItemClickListener implements OnItemClickListener {
	final FirstFragment fragment;

	BannerItemClickListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position) {
		// Positions beyond the ad list are ignored, so a tap that comes before the list has been
		// filled does nothing.
		if (position < fragment.adList.size()) {
			AdPositionBean.Ipadhomepagead data = (AdPositionBean.Ipadhomepagead) fragment.adList.get(position);
			HashMap<String, String> activeEvent = new HashMap<String, String>();
			// The slot label counts from one, so position 0 is logged as slot 1.
			activeEvent.put("advert", "首页焦点图" + (position + 1));
			MobclickAgent.onEvent(fragment.context, "active", activeEvent);
			// The event is logged even for ads with no URL, but only an ad with a non-empty URL
			// opens a page.
			if (data.getUrl() != null && !"".equals(data.getUrl())) {
				Intent intw = new Intent(fragment.context, WebActivity.class);
				intw.putExtra("urlKey", data.getUrl());
				fragment.context.startActivity(intw);
			}
		}
	}
}
