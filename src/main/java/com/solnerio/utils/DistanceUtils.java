/*
 * Computes distances between coordinates in two ways: a local great-circle formula that returns
 * meters, and AMap's line distance converted to kilometers with one decimal. Two methods measure
 * from the shared UILApplication.lastLocation, which can be null before any location fix.
 * hasCurrentCity checks that such a fix exists and carries a city name.
 */
package com.solnerio.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.ui.UILApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DistanceUtils {
    /**
     * Earth radius in meters, so calculateDistance returns meters.
     */
    private static final double earthRadius = 6378137;

    /**
     * Haversine formula; note the parameter order is longitude then latitude. The result is
     * rounded to four decimals, e.g. 1234.56789 m becomes round(12345678.9)=12345679, divided back
     * to 1234.5679.
     */
    public static double calculateDistance(double longitude1, double latitude1,
                                    double longitude2, double latitude2) {
        double radLat1 = toRadians(latitude1);
        double radLat2 = toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = toRadians(longitude1) - toRadians(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * earthRadius;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    public static double distanceToCurrentLocation(LatLng point) {
        double distance = 0.0;
        if (UILApplication.lastLocation != null) {
            LatLng otherPoint = new LatLng(UILApplication.lastLocation.getLatitude(), UILApplication.lastLocation.getLongitude());
            // With no last location the method returns 0.0. US symbols force a '.' separator so
            // Double.parseDouble can read the text in any device locale; "#.0" keeps one decimal,
            // e.g. 500 m is 0.5 km, formatted ".5" and parsed back to 0.5.
            DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
            double distanceMeter = AMapUtils.calculateLineDistance(point, otherPoint);
            distance = Double.parseDouble(decimalFormat.format(distanceMeter / 1000));
        }
        return distance;
    }

    public static boolean hasCurrentCity() {
        return UILApplication.lastLocation != null && !TextUtils.isEmpty(UILApplication.lastLocation.getCity());
    }

    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    public static double distanceToBean(AMapLocation lastLocation, final ExprBean exprBean) {
        // Double.MAX_VALUE, larger than any real distance, is what comes back when the location or
        // the bean is null.
        double distance = Double.MAX_VALUE;
        if (lastLocation != null && exprBean != null) {
            String string = exprBean.getCoordinates();
            // Coordinates are read as "longitude,latitude"; fewer than two parts throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            String[] sss = string.split(",");
            double latitude = Double.parseDouble(sss[1]), longitude = Double.parseDouble(sss[0]);
            LatLng otherPoint = new LatLng(UILApplication.lastLocation.getLatitude(), UILApplication.lastLocation.getLongitude());
            LatLng point = new LatLng(latitude, longitude);
            DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
            double distanceMeter = AMapUtils.calculateLineDistance(point, otherPoint);
            distance = Double.parseDouble(decimalFormat.format(distanceMeter / 1000));
        }
        return distance;
    }
}
