/*
 * Undoes a marker selection in MarkerActivity on any map tap by closing the selected marker's info
 * window and giving it back the normal icon, using the activity's package-visible fields.
 */
package com.solnerio.ui.ybjroom;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;

/**
 * 地图点击监听
 */
class MapClickDeselectListener implements AMap.OnMapClickListener {
    final MarkerActivity activity;

    MapClickDeselectListener(MarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        // No marker has been selected yet
        if (activity.selectedMarker == null) {
            return;
        }
        // selectedMarker is left set, so later taps repeat this on the same marker.
        activity.selectedMarker.hideInfoWindow();
        activity.selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(activity.normalIcon));
    }

}
