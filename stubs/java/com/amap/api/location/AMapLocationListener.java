// Stand-in for the AMap location SDK's AMapLocationListener: gets fixes and failures as AMapLocation.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
