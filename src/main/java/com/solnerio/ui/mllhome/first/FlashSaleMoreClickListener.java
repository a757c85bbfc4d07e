/*
 * Handles the flash-sale "more" link: it logs an analytics event and then always opens the stored
 * URL.
 */
package com.solnerio.ui.mllhome.first;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FlashSaleMoreClickListener implements View.OnClickListener {
	final FirstFragment fragment;
	final String url;

	FlashSaleMoreClickListener(FirstFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("click_active", "秒杀更多");
		MobclickAgent.onEvent(fragment.context, "floor_active", event);
		fragment.openUrl(url);
	}
}
