// Stand-in for the AMap 2D map SDK's UiSettings: the stand-in map draws no buttons to turn off.
package com.amap.api.maps2d;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
