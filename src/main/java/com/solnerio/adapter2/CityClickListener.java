/*
 * Click handler bound to one list row; it reports the position captured at bind time to the
 * adapter's city-selected listener.
 */
package com.solnerio.adapter2;

import android.view.View;

class CityClickListener implements View.OnClickListener {
	final CityAdapter owner;
	final int position;

	CityClickListener(CityAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.listener.onCitySelected(position);
	}
}
