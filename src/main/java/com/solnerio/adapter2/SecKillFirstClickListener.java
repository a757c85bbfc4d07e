/*
 * Handles taps on the first slot of a SecKillAdapter page: a null or empty skip url ends the tap;
 * otherwise a "floor_active" analytics event is sent through MobclickAgent and the adapter opens
 * the url.
 */
package com.solnerio.adapter2;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SecKillFirstClickListener implements View.OnClickListener {

	final SecKillAdapter adapter;
	final String skipUrl;

	SecKillFirstClickListener(SecKillAdapter adapter2, String skipUrl2) {
		adapter = adapter2;
		skipUrl = skipUrl2;
	}

	@Override
	public void onClick(View v) {
		if (skipUrl == null || "".equals(skipUrl)) {
			return;
		}

		HashMap<String, String> umengMap = new HashMap<String, String>();
		umengMap.put("click_active", "秒杀图");
		MobclickAgent.onEvent(adapter.context, "floor_active", umengMap);

		adapter.openWebUrl(skipUrl);
	}
}
