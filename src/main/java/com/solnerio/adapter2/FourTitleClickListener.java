/*
 * Opens the four section's title link through FloorAdapter when the title row is tapped, without
 * logging an analytics event.
 */
package com.solnerio.adapter2;

import android.view.View;

class FourTitleClickListener implements View.OnClickListener {

  final FloorAdapter adapter;
  final String url;

  FourTitleClickListener(FloorAdapter adapter, String url) {
    this.adapter = adapter;
    this.url = url;
  }

  @Override public void onClick(View v) {
    adapter.openUrl(url);
  }
}
