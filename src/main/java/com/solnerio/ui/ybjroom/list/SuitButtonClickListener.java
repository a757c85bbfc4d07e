/*
 * Opens ModelDetailActivity for the suit at markerIndex in the selected house, tagged with "from"
 * set to ybj, after saving the filtered model list. It does nothing when the house has no suits.
 */
package com.solnerio.ui.ybjroom.list;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.ybjroom.ModelDetailActivity;

class SuitButtonClickListener implements View.OnClickListener {

	final ModelListFragment host;
	
	SuitButtonClickListener(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		// A house without rooms has no detail page to open.
		if (host.selectedHouse.suit == null || host.selectedHouse.suit.size() == 0) {
			return;
		}
		Intent intent = new Intent(host.context, ModelDetailActivity.class);
		// markerIndex must be a valid index into suit; SuitPageChangeListener sets it from the
		// pager position.
		intent.putExtra("suit_id", host.selectedHouse.suit.get(host.markerIndex).id);
		intent.putExtra("from", "ybj");
		host.saveModelList(host.buildFilters(host.listData.ybjlist));
		host.context.startActivity(intent);
	}

}
