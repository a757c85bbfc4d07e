// Stand-in for the AMap location SDK's LocationManagerProxy: hands location requests on to the host's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager manager;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Whether requests also listen to GPS besides the network provider. */
    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    /**
     * Fixes of the host's provider (network for "lbs", plus GPS when enabled) reach the listener on the
     * main thread with error code 0 (and the postal code of the host's address as city code); when no provider can be used the listener gets one failed fix.
     */
    public void requestLocationUpdates(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                AMapLocation fix = new AMapLocation(location, 0);
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        fix.cityCode = found.get(0).getPostalCode();
                    }
                } catch (IOException e) {
                    // no address for the fix: no city code
                }
                listener.onLocationChanged(fix);
            }
        };
        boolean requested = false;
        String network = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        for (String p : gpsEnabled ? new String[] {network, LocationManager.GPS_PROVIDER} : new String[] {network}) {
            try {
                if (manager.isProviderEnabled(p)) {
                    manager.requestLocationUpdates(p, minTime, minDistance, forward, Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // not permitted, or no such provider: try the next
            }
        }
        if (requested) {
            requests.put(listener, forward);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(new AMapLocation(new Location(provider),
                            AMapLocException.ERROR_CODE_NO_PROVIDER));
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = requests.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    public void destroy() {
        for (LocationListener forward : requests.values()) {
            manager.removeUpdates(forward);
        }
        requests.clear();
    }
}
