/*
 * Starts route selection for the marker whose navigation area was tapped. It finds the ExprBean
 * whose name equals the marker's title and builds origin and destination RoutePoints. It then
 * hands them to the activity's NaviAppChooser, which shows its action sheet only when buildOptions
 * returns true.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.RoutePoint;

/**
 * 导航点击
 */
class NavigateClickListener implements View.OnClickListener {
    final MarkerActivity activity;
    final Marker marker;

    NavigateClickListener(MarkerActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        ExprBean expr = null;
        // The loop has no break, so with duplicate names the last match wins. exprList is non-null
        // here, because markers exist only when the list had entries.
        for (ExprBean e : activity.exprList) {
            if (marker.getTitle().equals(e.getExpr_name())) {
                expr = e;
            }
        }
        RoutePoint origin = new RoutePoint();
        if (expr != null) {
            RoutePoint destination = expr.ExprBeanLocation();
            destination.extra = expr.getCity();
            if (UILApplication.lastLocation != null) {
                String latitude = Double.toString(UILApplication.lastLocation.getLatitude());
                String longitude = Double.toString(UILApplication.lastLocation.getLongitude());
                origin.latitude = latitude;
                origin.longitude = longitude;
                origin.name = "我的位置";
                origin.extra = UILApplication.currentDistrict;
            } else {
                // Without a last known location, the destination also serves as the origin, and
                // both are the same object.
                origin = destination;
            }

            activity.routeHelper.setOrigin(origin);
            activity.routeHelper.setDestination(destination);
            activity.routeHelper.setActivity(activity);
            if (activity.routeHelper.buildOptions()) {
                activity.routeHelper.showActionSheet();
            }
        }
    }

}
