// Stand-in for the AMap 2D map SDK's Projection: Web Mercator between coordinates and view pixels.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** Longitude as a fraction of the world's width, from 0 at 180°W. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from 0 at the top. */
    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** Width of the world in pixels at the current zoom, 256 at zoom 0. */
    private double world() {
        return 256 * Math.pow(2, map.zoom);
    }

    public Point toScreenLocation(LatLng p) {
        double w = world();
        return new Point((int) Math.round((x(p.longitude) - x(map.target.longitude)) * w + map.view.getWidth() / 2.0),
                (int) Math.round((y(p.latitude) - y(map.target.latitude)) * w + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        double w = world();
        return new LatLng(latitude(y(map.target.latitude) + (p.y - map.view.getHeight() / 2.0) / w),
                (x(map.target.longitude) + (p.x - map.view.getWidth() / 2.0) / w) * 360 - 180);
    }
}
