/*
 * Lets the user pick a navigation app for a route between two RoutePoints, then starts the chosen
 * one. buildOptions fills two parallel lists of labels and launch URIs: the built-in AMap
 * navigation first, then Baidu Map or the AMap app when installed. showActionSheet shows the
 * labels, and onItemClick maps the tapped index back to its URI. The built-in choice computes a
 * drive route through AMapNavi with this object as listener, and onCalculateRouteSuccess opens
 * SimpleNaviActivity. Origin and destination must be set before buildOptions or onItemClick, and
 * the activity before a route succeeds.
 */
package com.solnerio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.solnerio.R;
import com.solnerio.ui.mllhome.SimpleNaviActivity;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.LoadingDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NaviAppChooser implements AMapNaviListener, ActionSheet.ActionSheetListener {

    /**
     * Parallel lists: the URI at index i is launched when label i is tapped; buildOptions rebuilds
     * both from empty on every call.
     */
    private final List<String> naviUris = new ArrayList<>();
    private final List<String> naviLabels = new ArrayList<>();
    private final Context context;
    /**
     * Decimal-degree strings in the GCJ-02 system, parsed with Double.valueOf, so non-numeric text
     * throws NumberFormatException.
     */
    private RoutePoint origin;
    private RoutePoint destination;
    /**
     * Used only to start SimpleNaviActivity after a route is calculated.
     */
    private FragmentActivity activity;

    public NaviAppChooser(Context context) {
        this.context = context;
    }

    public void setOrigin(RoutePoint origin) {
        this.origin = origin;
    }

    public void setDestination(RoutePoint destination) {
        this.destination = destination;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns whether any option was added; on each call the built-in entry goes in first, so it
     * always sits at index 0.
     */
    public boolean buildOptions() {
        naviUris.clear();
        naviLabels.clear();

        naviLabels.add("使用自带地图导航");
        // The built-in entry carries its label as a placeholder URI; onItemClick handles
        // index 0 separately and never parses it.
        naviUris.add("使用自带地图导航");

        if (isAppInstalled("com.baidu.BaiduMap")) {
            RoutePoint realOrigin = new RoutePoint();
            RoutePoint realDestination = new RoutePoint();
            // Baidu Map takes BD-09 coordinates, so both points are converted; the result string
            // is read as "longitude,latitude", and with fewer than two parts that point's fields
            // stay null.
            String realOriginString = CoordinateConverter.gcj02ToBd09(Double.valueOf(origin.latitude), Double.valueOf(origin.longitude));
            String[] realOriginStringArray = realOriginString.split(",");
            if (realOriginStringArray.length > 1) {
                realOrigin.latitude = realOriginString.split(",")[1];
                realOrigin.longitude = realOriginString.split(",")[0];
                realOrigin.name = origin.name;
            }
            String realDestinationString = CoordinateConverter.gcj02ToBd09(Double.valueOf(destination.latitude), Double.valueOf(destination.longitude));
            String[] realDestinationStringArray = realDestinationString.split(",");
            if (realDestinationStringArray.length > 1) {
                realDestination.latitude = realDestinationString.split(",")[1];
                realDestination.longitude = realDestinationString.split(",")[0];
                realDestination.name = destination.name;
                // Only the destination carries extra, which fills the region parameter of the URI.
                realDestination.extra = destination.extra;
            }
            String uri = "intent://map/direction?origin=latlng:" +
                    realOrigin.latitude + "," + realOrigin.longitude +
                    "|name:" + realOrigin.name +
                    "&destination=latlng:" +
                    realDestination.latitude + "," + realDestination.longitude +
                    "|name:" + realDestination.name +
                    "&mode=driving&region=" + realDestination.extra +
                    "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            naviUris.add(uri);
            naviLabels.add("使用百度地图导航");
        }

        if (isAppInstalled("com.autonavi.minimap")) {
            // The AMap app receives the GCJ-02 strings as given, without conversion.
            String uri =
                    "androidamap://route?sourceApplication=softname" +
                            "&slat=" + origin.latitude +
                            "&slon=" + origin.longitude +
                            "&sname=" + origin.name +
                            "&dlat=" + destination.latitude +
                            "&dlon=" + destination.longitude +
                            "&dname=" + destination.name +
                            "&dev=0" +
                            "&m=0" +
                            "&t=1" +
                            "&showType=2";
            naviUris.add(uri);
            naviLabels.add("使用高德地图导航");
        }

        return naviUris.size() > 0;
    }

    /**
     * Detects an install by asking the package manager for the package.
     */
    private boolean isAppInstalled(String appPackage) {
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showActionSheet() {
        // The theme is set on the shared context before the sheet is constructed with that
        // context.
        context.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet optionSheet = new ActionSheet(context);
        optionSheet.setCancelText("取消");
        // The button indices match naviUris indices, which onItemClick relies on.
        optionSheet.setOtherItems(naviLabels);
        optionSheet.setOnItemClickListener(this);
        optionSheet.setCancelable(true);
        optionSheet.showSheet();
    }

    @Override
    public void onItemClick(int which) {
        // Index 0 starts route calculation; the result arrives later in onCalculateRouteSuccess,
        // which dismisses the loading dialog shown below.
        if (which == 0) {
            NaviLatLng naviStartLatLng = new NaviLatLng(Double.valueOf(origin.latitude), Double.valueOf(origin.longitude));
            NaviLatLng naviEndLatLng = new NaviLatLng(Double.valueOf(destination.latitude), Double.valueOf(destination.longitude));
            List<NaviLatLng> sList = new ArrayList<>();
            sList.add(naviStartLatLng);
            List<NaviLatLng> eList = new ArrayList<>();
            eList.add(naviEndLatLng);
            TipManager.with(context).dismiss();
            // This object is registered as the listener before calculateDriveRoute, so route and
            // guidance events come back to the callbacks below.
            if (AMapNavi.getInstance(context) != null) {
                AMapNavi.getInstance(context).setAMapNaviListener(this);
                AMapNavi.getInstance(context).calculateDriveRoute(sList, eList, null, AMapNavi.DrivingDefault);
            }
            LoadingDialog.showLoading(context, "导航加载中...", true);
        } else {
            // Other indices launch the stored URI; a malformed one throws URISyntaxException,
            // which is only printed, and a missing target app gives a toast.
            String naviUri = naviUris.get(which);
            if (naviUri != null) {
                try {
                    Intent intent = Intent.getIntent(naviUri);
                    context.startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(context, "请确认安装该应用后再使用.");
                }
            }
        }
    }

    /**
     * Callbacks with empty bodies ignore those navigation events.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int i) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    /**
     * Each spoken-text event replaces the current tip by dismissing it first; the arrival,
     * emulator-end, jam and off-route callbacks below do the same with fixed messages.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        TipManager.with(context).dismiss();
        TipManager.with(context).show(text);
    }

    @Override
    public void onArriveDestination() {
        TipManager.with(context).dismiss();
        TipManager.with(context).show("到达目的地");
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onEndEmulatorNavi() {
        TipManager.with(context).dismiss();
        TipManager.with(context).show("导航结束");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        TipManager.with(context).dismiss();
        TipManager.with(context).show("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        TipManager.with(context).dismiss();
        TipManager.with(context).show("您已偏航");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    /**
     * Starts SimpleNaviActivity through the activity field, with activityIndex valueTwo and
     * isEmulator false; REORDER_TO_FRONT brings an existing instance forward instead of creating
     * another.
     */
    @Override
    public void onCalculateRouteSuccess() {
        Intent intent = new Intent(context, SimpleNaviActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt(SettingKeys.activityIndex, SettingKeys.valueTwo);
        bundle.putBoolean(SettingKeys.isEmulator, false);
        intent.putExtras(bundle);
        LoadingDialog.dismissLoading();
        activity.startActivity(intent);
    }

    @Override
    public void onCalculateRouteFailure(int i) {
    }
}
