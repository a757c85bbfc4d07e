// Stand-in for the AMap search SDK's GeocodeResult (name to point); the app asks only for reverse geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
