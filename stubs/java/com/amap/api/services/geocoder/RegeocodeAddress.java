// Stand-in for the AMap search SDK's RegeocodeAddress: a host Geocoder address read as city, district and full address.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
    private final Address address;

    RegeocodeAddress(Address address) {
        this.address = address;
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    /** The address lines joined, or null when the host gave none. */
    public String getFormatAddress() {
        if (address.getMaxAddressLineIndex() < 0) {
            return null;
        }
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            // Lines are joined with no separator; AMap's getFormatAddress gives one address string
            // from its service.
            lines.append(address.getAddressLine(i));
        }
        return lines.toString();
    }
}
