/*
 * Handles taps on the single banner shown for a one-entry three section: logs a floor_active
 * event, then opens that entry's link.
 */
package com.solnerio.adapter2;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ThreeSingleImageClickListener implements View.OnClickListener {

  final FloorAdapter adapter;
  final String title;
  final String url;

  ThreeSingleImageClickListener(FloorAdapter adapter, String title, String url) {
    this.adapter = adapter;
    this.title = title;
    this.url = url;
  }

  @Override public void onClick(View v) {
    Map<String, String> map = new HashMap<String, String>();
    // Uses the same suffix as ThreeImageOneClickListener, so both log identical values.
    map.put("click_active",title + "横幅1");//自定义
    MobclickAgent.onEvent(adapter.context, "floor_active", map);
    adapter.openUrl(url);
  }
}
