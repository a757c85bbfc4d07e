/*
 * Handles taps on threeImageThree, the right image of the banner pair: logs a floor_active event,
 * then opens entry 1's link.
 */
package com.solnerio.adapter2;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ThreeImageTwoClickListener implements View.OnClickListener {

  final FloorAdapter adapter;
  final String title;
  final String url;

  ThreeImageTwoClickListener(FloorAdapter adapter, String title, String url) {
    this.adapter = adapter;
    this.title = title;
    this.url = url;
  }

  @Override public void onClick(View v) {
    Map<String, String> map = new HashMap<String, String>();
    // The title logged is entry 0's desc, shared with the left image.
    map.put("click_active",title + "横幅2");//自定义
    MobclickAgent.onEvent(adapter.context, "floor_active", map);
    adapter.openUrl(url);
  }
}
