// Stand-in for the AMap 2D map SDK's MyLocationStyle: how the map shows the user's position.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    public BitmapDescriptor icon;
    public int strokeColor, fillColor;
    public float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        fillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
