// Stand-in for the AMap location SDK's AMapLocation: a fix from the host's LocationManager, with its error code and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException exception;
    private String city;

    /** A fix copied from the host, with error code 0, or a failed fix without a position. */
    AMapLocation(Location location, int errorCode) {
        super(location);
        exception = new AMapLocException(errorCode);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    /** The city, once reverse geocoding has named it; the host's fix carries none. */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** The host's fix carries no city code. */
    public String getCityCode() {
        return null;
    }
}
