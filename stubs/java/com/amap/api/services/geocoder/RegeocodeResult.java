// Stand-in for the AMap search SDK's RegeocodeResult: the answer to a RegeocodeQuery.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    /** Null when the host found no address at the point. */
    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
