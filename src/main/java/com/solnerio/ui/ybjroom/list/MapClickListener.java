/*
 * Handles a tap on the map. If data has loaded and the bottom sheet is open, the sheet slides away
 * over 500 ms and the activity's bottom bar comes back. After that, on every tap, the selected
 * marker's info window is hidden, markerIndex is reset to 0 and the marker gets the location icon
 * again.
 */
package com.solnerio.ui.ybjroom.list;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.MainActivity;

class MapClickListener implements AMap.OnMapClickListener {

	final ModelListFragment host;
	
	MapClickListener(ModelListFragment host) {
		this.host = host;
	}
	
	@Override
	public void onMapClick(LatLng latLng) {
		if (host.listData != null) {
			if(host.bottomSheetShown) {
				host.slideBottomView(
						host.bottomView, -ToolUtil.dip2px(host.context, 500.0F), 0, 500L);
				((MainActivity) host.context).setBottomVisible(true);
				host.bottomSheetShown = false;
			}
		}
		host.selectedMarker.hideInfoWindow();
		host.markerIndex = 0;
		host.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(host.locationIcon));
	}

}
