/*
 * Handles the map-load callback: it fits the camera to the owner's visible positions, or to the
 * default location when there are none, forcing zoom 11 in both cases. It then clears the map,
 * redraws the markers through owner.addMarkers and records the final zoom in owner.mapZoomLevel.
 */
package com.solnerio.ui.ybjroom.list;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.solnerio.constants.CommonSettings;
import com.solnerio.utils.Logger;

class ModelMapLoadedListener implements AMap.OnMapLoadedListener{

    final ModelListFragment owner;
    ModelMapLoadedListener(ModelListFragment fragment){
        owner = fragment;
    }

    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (owner.visiblePositions.size() > 0) {
            for (LatLng position : owner.visiblePositions) {
                builder.include(position);
            }
            try {
                LatLngBounds bounds = builder.build();
                owner.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        1));
                // zoomTo keeps the fitted center but replaces the fitted zoom with 11.
                owner.aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                System.out.println("放大级别。。。。。"
                        + (int) owner.aMap.getCameraPosition().zoom);
            } catch (IllegalStateException e) {
            }
            Logger.logDebug("float", "mapLoaded");
        } else {
            builder.include(CommonSettings.defaultLocation);
            LatLngBounds bounds = builder.build();
            owner.aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                    1));
            owner.aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
            System.out.println("放大级别。。。。。"
                    + (int) owner.aMap.getCameraPosition().zoom);
        }
        // Clearing first removes every earlier marker from the map, so addMarkers, which only
        // clears its lists, draws exactly one marker per house.
        owner.aMap.clear();
        owner.addMarkers();
        owner.mapZoomLevel = (int) owner.aMap.getCameraPosition().zoom;
    }

}
