// Stand-in for the AMap navigation SDK's AMapNavi: answers a drive route request through the listener; computes no route.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {
    /** Route strategy: the default drive. */
    public static final int DrivingDefault = 0;
    /** Route failure: a start or an end point is missing. */
    public static final int ERROR_NO_ENDPOINT = 1;

    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviListener listener;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        this.listener = listener;
    }

    /**
     * Answers later on the main thread, as a real calculation would: success when there is a start
     * and an end point, else ERROR_NO_ENDPOINT. Returns whether the request was taken.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        // Unlike the SDK, this routes no road and ignores way points and strategy: any non-empty
        // start and end succeed.
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        final AMapNaviListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (ok) {
                    target.onCalculateRouteSuccess();
                } else {
                    target.onCalculateRouteFailure(ERROR_NO_ENDPOINT);
                }
            }
        });
        return true;
    }
}
