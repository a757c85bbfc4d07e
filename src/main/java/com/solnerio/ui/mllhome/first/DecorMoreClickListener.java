/*
 * Handles the "more" link of the decoration floor: it logs an analytics event, then acts on the
 * stored target.
 */
package com.solnerio.ui.mllhome.first;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class DecorMoreClickListener implements View.OnClickListener {
	final FirstFragment fragment;
	final String url;

	DecorMoreClickListener(FirstFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("xgt", "装修效果图更多");
		MobclickAgent.onEvent(fragment.context, "floor_xgt", event);
		// Any value that contains "http" is opened as a web page. The exact value "showRoom" sends
		// a broadcast instead. Null and every other value only log the event.
		if (url != null && url.contains("http")) {
			fragment.openUrl(url);
		} else if ("showRoom".equals(url)) {// zx 装修效果图更多，点击跳转样板间
			Intent intent = new Intent("com.solnerio.zxshowRoom");
			fragment.context.sendBroadcast(intent);
		}
	}
}
