package com.solnerio.utils;

/**
 * Plain holder for the route endpoints; coordinates are kept as decimal strings.
 */
public class RoutePoint {
    public String name;
    public String latitude;
    public String longitude;

    // for baidu map's region
    public String extra;
}
