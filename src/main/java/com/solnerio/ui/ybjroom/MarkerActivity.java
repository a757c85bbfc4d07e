/*
 * Shows the ExprBean entries passed in the launching intent as markers on an AMap 2D map, fits the
 * camera to them once the map has loaded and highlights the entry named by the "nearlyExpr" extra.
 * onCreate reads the extras and scales the two marker icons before it builds the map, because
 * adding markers needs both. Each info window is built in fillInfoWindow from the marker's title
 * and snippet, and it wires a navigation area to NavigateClickListener and a phone area to
 * CallClickListener. The tapped or highlighted marker is kept in selectedMarker, which
 * MapClickDeselectListener resets to the normal icon. The activity is also the map's
 * LocationSource and forwards network fixes while active.
 */
package com.solnerio.ui.ybjroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.DistanceUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.NaviAppChooser;
import com.solnerio.utils.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MarkerActivity extends BaseActivity implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource {

    private AMap aMap;
    private MapView mapView;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private LocationManagerProxy locationManager;
    /**
     * Package-visible so NavigateClickListener can find the entry for a tapped marker by its
     * title. When it is null or empty, no markers are added.
     */
    ArrayList<ExprBean> exprList;
    private TitleBar titleBar;

    private String cityName;
    private String nearlyExprName;
    /**
     * Markers visible right after the bounds fit in onMapLoaded. onMarkerClick reads it to reset
     * the icons of the other markers.
     */
    private List<Marker> screenMarkers;

    String infoTitle;
    /**
     * The last clicked or highlighted marker. onMarkerClick and onMapLoaded set it, and
     * MapClickDeselectListener reads it.
     */
    Marker selectedMarker;
    /**
     * 20×30 dp icon shared by every unselected marker. It is package-visible for
     * MapClickDeselectListener.
     */
    Bitmap normalIcon;
    private Bitmap selectedIcon;

    /**
     * Coordinates fed to the bounds builder in onMapLoaded. If it is empty, the camera falls back
     * to CommonSettings.defaultLocation.
     */
    private final List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Created together with the map in ensureMap and used by NavigateClickListener to set up a
     * route.
     */
    NaviAppChooser routeHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_activity);
        mapView = (MapView) findViewById(R.id.map);
        // MapView gets onCreate with the saved state before getMap is used. The other lifecycle
        // methods forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        LogUtil.d(getApplicationContext(), TAG, "onCreate", false);
        LogUtil.i(getApplicationContext(), TAG, "onCreate", false);
        Logger.logVerbose("getCacheDir", getCacheDir().getAbsolutePath());
        // Order matters here: addExprMarkers, reached through ensureMap, reads the extras loaded
        // by initParams and the icons scaled by initTitleAndIcons.
        initParams();
        initTitleAndIcons();
        ensureMap();
        setUpTitleBar();
    }

    private void initTitleAndIcons() {
        View titleView = findViewById(R.id.title_view);
        titleView.setBackgroundColor(getResources().getColor(R.color.red));
        titleBar = new TitleBar(this, titleView);
        Bitmap normal = BitmapFactory.decodeResource(getResources(), R.drawable.mll_expr_location_icon);
        Bitmap selected = BitmapFactory.decodeResource(getResources(), R.drawable.map_bluelandmarks);
        normalIcon = Bitmap.createScaledBitmap(normal, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
        selectedIcon = Bitmap.createScaledBitmap(selected, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);

    }

    private void ensureMap() {
        // This guard makes the map, route helper, listeners and markers get set up only once. A
        // second setUpMap would add every marker again.
        if (aMap == null) {
            aMap = mapView.getMap();
            routeHelper = new NaviAppChooser(this);
            setUpMap();
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The intent must carry extras, because a null Bundle would throw on the next line.
        // "lists" holds the entries, and "nearlyExpr" is optional and stays null when absent.
        Bundle args = getIntent().getExtras();
        exprList = (ArrayList<ExprBean>) args.getSerializable("lists");
        nearlyExprName = args.getString("nearlyExpr");
        // City saved in preferences, or null if none was stored.
        cityName = PreferenceUtils.getStringData(getApplicationContext(), "cityName", null);
    }

    private void setUpMap() {
        LogUtil.d(getApplicationContext(), TAG, "setUpMap", false);
        LogUtil.i(getApplicationContext(), TAG, "setUpMap", false);
        addExprMarkers();
        // The listeners are registered before the map finishes loading, so onMapLoaded reaches
        // this activity.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));

        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏默认定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏默认缩放按钮
        aMap.setMyLocationEnabled(false);// 是否可触发定位并显示定位层
        aMap.setOnMapClickListener(new MapClickDeselectListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location updates whenever the screen leaves the foreground. deactivate tolerates a
        // null locationManager, so this does nothing harmful when activate never ran.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The bitmaps are recycled after mapView.onDestroy. The isRecycled check and the nulling
        // make a second pass do nothing.
        if (normalIcon != null && !normalIcon.isRecycled()) {
            normalIcon.recycle();
            System.gc();
            normalIcon = null;
        }
        if (selectedIcon != null && !selectedIcon.isRecycled()) {
            selectedIcon.recycle();
            System.gc();
            selectedIcon = null;
        }
    }

    private void setUpTitleBar() {
        titleBar.setLeftButton(null, null).setTitle("查看地图");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    @SuppressWarnings("unchecked")
    private void addExprMarkers() {
        if (exprList != null && exprList.size() > 0) {

            ExprBean selected = null;
            LatLng selectedLatLng = null;
            for (ExprBean expr : exprList) {
                String position = expr.getCoordinates();

                // Coordinates are "lng,lat", so "116.40,39.90" gives LatLng(39.90, 116.40). A
                // value without a comma throws on the next line.
                String[] latlng = position.split(",");

                LatLng latLng = new LatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0]));

                points.add(latLng);
                if (TextUtils.isEmpty(cityName)) {
                    points.add(latLng);
                } else if (!TextUtils.isEmpty(cityName) && (cityName.contains(expr.getCity()) || expr.getCity().contains(cityName))) {
                    points.add(latLng);
                }

                // Without the "nearlyExpr" extra no entry is held back. The named entry is held back here
                // and added after the loop, so its marker is the last one added.
                if (nearlyExprName == null || !nearlyExprName.equals(expr.getExpr_name())) {
                    // The snippet "address\n\n电话:phone" is parsed back in fillInfoWindow.
                    // Splitting on \n puts the address at index 0 and "电话:phone" at index 2.
                    aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title(expr.getExpr_name())
                            .icon(BitmapDescriptorFactory.fromBitmap(normalIcon)).period(1)
                            .snippet(expr.getExpr_address() + "\n\n电话:" + expr.getPhone()));
                } else {
                    selected = expr;
                    selectedLatLng = latLng;
                }
            }
            // Each held-back entry overwrites selected, so if several entries share the nearlyExpr
            // name, only the last one gets a marker.
            if (selected != null) {
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(selectedLatLng)
                        .title(selected.getExpr_name()).icon(BitmapDescriptorFactory.fromBitmap(normalIcon)).period(1)
                        .snippet(selected.getExpr_address() + "\n\n电话:" + selected.getPhone()));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tapped marker gets the selected icon, and every other on-screen marker is reset to
        // the normal icon. A marker sharing either its latitude or its longitude with the tapped
        // one is skipped.
        selectedMarker = marker;
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon));
        for (int i = 0; i < screenMarkers.size(); i++) {
            if (screenMarkers.get(i).getPosition().latitude == marker.getPosition().latitude
                    || screenMarkers.get(i).getPosition().longitude == marker.getPosition().longitude) {
                continue;
            } else {
                screenMarkers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(normalIcon));
            }
        }

        // Returning false keeps the map's default handling, which includes showing the info window
        // built by getInfoContents.
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * 对地图加载时回调
     */
    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // When there are points, the camera fits all of them with 1 px padding. Then, if
        // nearlyExpr names an entry, it zooms to that entry at level 11 and highlights its marker.
        if (points.size() > 0) {
            for (LatLng point : points) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));

            // Taken after the bounds fit, so it holds the markers visible at that camera position,
            // before the zoom to level 11 moves the view.
            screenMarkers = aMap.getMapScreenMarkers();
            LatLng latLng = null;
            for (ExprBean expr : exprList) {
                // The first entry with the nearlyExpr name is used, matched by name as in
                // addExprMarkers.
                if (nearlyExprName != null && expr.getExpr_name().equals(nearlyExprName)) {
                    String position = expr.getCoordinates();

                    String[] latlng = position.split(",");
                    latLng = new LatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0]));
                    break;
                }
            }

            if (latLng != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11.0f));
            }
            for (int i = 0; i < screenMarkers.size(); i++) {

                // Every on-screen marker titled with the nearlyExpr name is opened and
                // highlighted, and selectedMarker ends up as the last such marker.
                if (nearlyExprName != null && (screenMarkers.get(i).getTitle()).equals(nearlyExprName)) {
                    screenMarkers.get(i).showInfoWindow();
                    selectedMarker = screenMarkers.get(i);
                    screenMarkers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon));
                }
            }

        } else {
            // With no entries, the camera centres on CommonSettings.defaultLocation as a one-point
            // bounds.
            builder.include(CommonSettings.defaultLocation);
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
        }
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // The map calls this each time an info window opens, so the view, its click listeners and
        // any GPS toast are produced again on every open.
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
        fillInfoWindow(marker, infoContent);
        return infoContent;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker arg0) {
        // Returning null makes the map use its own window frame and fill it from getInfoContents.
        return null;
    }

    @SuppressWarnings("deprecation")
    private void fillInfoWindow(final Marker marker, final View view) {
        // 设置Content宽度
        int cotentWidth = ToolUtil.getDisplayWidth(this);
        // The widths are the screen width minus 90, 100 and 115 dp, for the whole content, the
        // button row, and the title and address rows.
        view.setLayoutParams(new LinearLayout.LayoutParams(cotentWidth - ToolUtil.dip2px(getApplicationContext(), 90), LinearLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.ll_button).setLayoutParams(
                new LinearLayout.LayoutParams(cotentWidth - ToolUtil.dip2px(getApplicationContext(), 100), LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout rl_title = (LinearLayout) view.findViewById(R.id.rl_title);
        rl_title.setLayoutParams(new LinearLayout.LayoutParams(cotentWidth - ToolUtil.dip2px(getApplicationContext(), 115), LinearLayout.LayoutParams.WRAP_CONTENT));

        String title = marker.getTitle();
        infoTitle = title;
        TextView titleUi = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
            titleUi.setText(titleText);

        } else {
            titleUi.setText("");
        }
        // This relies on the snippet format from addExprMarkers and on an address without its own
        // newline. Index 2 is "电话:phone", which is shown as is and passed whole to
        // CallClickListener, where the number is split off.
        String[] strings = marker.getSnippet().split("\n");
        String snippet = strings[0];
        String phone = strings[2].trim();
        ((TextView) view.findViewById(R.id.phone)).setText(phone);
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        snippetUi.setLayoutParams(new LinearLayout.LayoutParams(cotentWidth - ToolUtil.dip2px(getApplicationContext(), 115), LinearLayout.LayoutParams.WRAP_CONTENT));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_false)), 0, snippetText.length(), 0);
            snippetUi.setText("地址:" + snippetText);
        } else {
            snippetUi.setText("");
        }

        // The distance stays 0 when DistanceUtils has no current city. In that case a toast shows
        // the model_open_your_gps string.
        double distanceToCurrentLocation = 0;
        if (DistanceUtils.hasCurrentCity()) {
            LatLng latlng = marker.getPosition();
            // DistanceUtils takes the com.amap.api.maps LatLng type, so the maps2d position is
            // copied into one.
            distanceToCurrentLocation = DistanceUtils.distanceToCurrentLocation(new com.amap.api.maps.model.LatLng(latlng.latitude, latlng.longitude));
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.model_open_your_gps), Toast.LENGTH_SHORT).show();
        }

        // The distance text and badge are set only when the saved city equals the city of
        // UILApplication.lastLocation. Otherwise the layout keeps its own values.
        if (UILApplication.lastLocation != null && PreferenceUtils.getStringData(mContext, "cityName", null) != null
                && PreferenceUtils.getStringData(mContext, "cityName", null).equals(UILApplication.lastLocation.getCity())) {
            ((TextView) view.findViewById(R.id.tv_distance)).setText(distanceToCurrentLocation + "km");
            ((ImageView) view.findViewById(R.id.badge)).setImageResource(R.drawable.experiencehall_landmarks);
        }

        View leftView = view.findViewById(R.id.ll_left);
        View rightView = view.findViewById(R.id.ll_right);
        // Each open creates new listeners bound to this marker. The phone handed on is the raw
        // "电话:..." line.
        leftView.setOnClickListener(new NavigateClickListener(this, marker));

        rightView.setOnClickListener(new CallClickListener(this, phone, marker));

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        // The description is only printed to standard output. The map gets the fix only while it
        // holds a listener from activate.
        if (location != null) {

            String locationDes = "定位成功:(" + location.getLatitude() + "," + location.getLongitude() + ")" + "\n精    度    :" + location.getAccuracy()
                    + "米" + "\n定位方式:" + location.getProvider() + "\n定位时间:";
            System.out.println(locationDes);
        }
        LogUtil.i(getApplicationContext(), getClass().getName(), "location", false);
        if (locationChangedListener != null && location != null) {
            locationChangedListener.onLocationChanged(location);

        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        LogUtil.d(getApplicationContext(), TAG, "activate", false);
        LogUtil.i(getApplicationContext(), TAG, "activate", false);
        locationChangedListener = listener;
        // Only the first activate after a deactivate creates the manager and requests updates.
        // Later calls just replace the listener.
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);

            locationManager = LocationManagerProxy.getInstance(this);
            /*
             * 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
             */
            locationManager.requestLocationUpdates("network", 2000, 10, this);
        }
    }

    @Override
    public void deactivate() {
        LogUtil.d(getApplicationContext(), TAG, "deactivate", false);
        LogUtil.i(getApplicationContext(), TAG, "deactivate", false);
        // After this, onLocationChanged forwards nothing until activate runs again, and the next
        // activate builds a fresh manager.
        locationChangedListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

}
