/*
 * Updates the detail strip when the suit pager moves. It stores the position in both markerIndex
 * and suitIndex, rebuilds the location caption, sets the love count and description, and moves the
 * page dot.
 */
package com.solnerio.ui.ybjroom.list;

import android.text.TextUtils;

import com.solnerio.adapter.PageChangeListener;

class SuitPageChangeListener extends PageChangeListener {
	
	final ModelListFragment host;
	
	SuitPageChangeListener(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public void onPageSelected(int position) {
		host.markerIndex = position;
		StringBuilder buffer = new StringBuilder();
		buffer.append(TextUtils.isEmpty(host.selectedHouse.house_name) ? "" : host.selectedHouse.house_name);
		if (!TextUtils.isEmpty(host.selectedHouse.district)) {
			// Example: house name "A", city "X", district "Y" and style "Z" give the caption
			// "A(X市Y)Z"; when the district is empty, the parenthesised city and district are left
			// out.
			buffer.append("(").append(host.selectedHouse.city).append("市").append(host.selectedHouse.district).append(")");
		}
		buffer.append(TextUtils.isEmpty(host.selectedHouse.suit.get(position).style) ? "" : host.selectedHouse.suit.get(position).style);
		host.locationText.setText(buffer.toString());
		host.countText.setText(host.selectedHouse.suit.get(position).user_love_num);
		host.descriptText.setText(host.selectedHouse.suit.get(position).design_text);
		host.suitIndex = position;
		host.selectPageDot(host.suitIndex);
	}
	
}
