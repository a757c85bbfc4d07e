/*
 * Handles taps on twoImageTwo, showing entry 2 of a two-section floor: logs a floor_active event,
 * then opens that entry's link.
 */
package com.solnerio.adapter2;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class TwoImageTwoClickListener implements View.OnClickListener {

  final FloorAdapter adapter;
  final String title;
  final String url;

  TwoImageTwoClickListener(FloorAdapter adapter, String title, String url) {
    this.adapter = adapter;
    this.title = title;
    this.url = url;
  }

  @Override public void onClick(View v) {
    Map<String, String> map = new HashMap<String, String>();
    // Logging precedes openUrl, so taps without a link still count.
    map.put("click_active",title + "图2");//自定义
    MobclickAgent.onEvent(adapter.context, "floor_active", map);
    adapter.openUrl(url);
  }
}
