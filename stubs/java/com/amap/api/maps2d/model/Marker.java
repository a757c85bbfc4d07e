// Stand-in for the AMap 2D map SDK's Marker: a titled point with an icon on the stand-in map.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.amap.api.maps2d.AMap;

public class Marker {
    private final AMap map;
    private final View view;
    private final MarkerOptions options;

    public Marker(AMap map, View view, MarkerOptions options) {
        this.map = map;
        this.view = view;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        view.invalidate();
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public void remove() {
        map.removeMarker(this);
    }

    /** Where the map draws the icon, in view pixels, with the anchor on the screen point p. */
    public RectF getBounds(Point p) {
        Bitmap b = options.icon.getBitmap(view.getResources());
        float left = p.x - options.anchorU * b.getWidth(), top = p.y - options.anchorV * b.getHeight();
        return new RectF(left, top, left + b.getWidth(), top + b.getHeight());
    }

    public Bitmap getIcon() {
        return options.icon.getBitmap(view.getResources());
    }
}
