/*
 * Converts between two coordinate systems with a polar transform. The forward direction perturbs
 * the radius and angle of (lon, lat) by small sine and cosine terms of X_PI, then shifts by 0.0065
 * and 0.006. The reverse direction removes the shift before the opposite perturbation. Both return
 * lon,lat text with longitude first.
 */
package com.solnerio.utils;

public class CoordinateConverter {


    public static String gcj02ToBd09(double gcj_lat, double gcj_lon) {

        double x =  gcj_lon,y = gcj_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        x = z * Math.cos(theta) + 0.0065;
        y = z * Math.sin(theta) + 0.006;
        return x + "," + y;
    }



    public static String bd09ToGcj02(double lat, double lon) {
        double x = lon - 0.0065,y = lat - 0.006;
        double bd_z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double bd_theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcj_x = bd_z * Math.cos(bd_theta);
        double gcj_y = bd_z * Math.sin(bd_theta);

        return gcj_x + "," + gcj_y;

    }

    private static final double X_PI = 52.35987755982988;
}
