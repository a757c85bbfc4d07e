/*
 * Opens ModelDetailActivity for the suit at markerIndex in the selected house, after saving the
 * filtered model list. An empty or null suit list makes the click do nothing.
 */
package com.solnerio.ui.ybjroom.list;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.ybjroom.ModelDetailActivity;

class SuitClickListener implements View.OnClickListener {

	final ModelListFragment host;
	
	SuitClickListener(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		// A house without rooms has no detail page to open.
		if (host.selectedHouse.suit == null || host.selectedHouse.suit.size() == 0) {
			return;
		}
		Intent intent = new Intent(host.context, ModelDetailActivity.class);
		// If markerIndex is past the end of suit, get throws and no activity starts.
		intent.putExtra("suit_id", host.selectedHouse.suit.get(host.markerIndex).id);
		intent.putExtra("from", "ybj");
		host.saveModelList(host.buildFilters(host.listData.ybjlist));
		host.context.startActivity(intent);
	}
	
}
