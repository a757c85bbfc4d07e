// Stand-in for the AMap location SDK's AMapLocation: a fix from the host's LocationManager, with its error code and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException exception;
    private String city;
    String cityCode;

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

    /** The city's code, here the postal code of the host's address for the fix, or null. */
    public String getCityCode() {
        return cityCode;
    }
}
