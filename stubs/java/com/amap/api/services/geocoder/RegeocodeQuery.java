// Stand-in for the AMap search SDK's RegeocodeQuery: which point to name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /** radius (metres) and latLonType (GeocodeSearch.AMAP or GPS) are not used by the host's Geocoder. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        // AMap's query keeps radius and latLonType for its search, but this one drops them.
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
