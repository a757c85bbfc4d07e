/*
 * Opens the two section's title link through FloorAdapter when its title row is tapped; nothing is
 * logged.
 */
package com.solnerio.adapter2;

import android.view.View;

class TwoTitleClickListener implements View.OnClickListener {

  final FloorAdapter adapter;
  final String url;

  TwoTitleClickListener(FloorAdapter adapter, String url) {
    this.adapter = adapter;
    this.url = url;
  }

  @Override public void onClick(View v) {
    adapter.openUrl(url);
  }
}
