// Stand-in for the AMap navigation SDK's NaviLatLng: a route point; the stand-in plans no route, so keeps no coordinates.
package com.amap.api.navi.model;

public class NaviLatLng {
    public NaviLatLng(double latitude, double longitude) {
    }
}
