/*
 * Shows one item from the "expriInfo" extra, a ModelDetailBean, as a single marker on an AMap 2D
 * map with a detail panel at the bottom. The marker is added once the map loads, after its
 * position passes through CoordinateConverter.bd09ToGcj02. Tapping the marker fills the panel,
 * slides it up, switches to the selected icon and recentres the camera if the marker would sit
 * under the panel. Tapping the map reverses this. lastMarker and selectedMarker both hold the
 * tapped marker.
 */
package com.solnerio.ui.ybjroom;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.CoordinateConverter;
import com.solnerio.utils.TitleBar;

/**
 * 商品点位详情地图
 *
 */
public class ShowModelDetailMapActivity extends BaseActivity implements DialogInterface.OnCancelListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;
    private TitleBar titleBar;
    private View titleView;
    private ModelDetailBean modelDetail;
    private View bottomLayout;
    private TextView locationText;
    private TextView countText;
    private TextView descriptText;
    private SimpleDraweeView contentImage;
    /**
     * Set on every marker click. Until then it is null, which makes onMapClick do nothing.
     */
    private Marker lastMarker;
    private Bitmap normalIcon;
    private Bitmap selectedIcon;
    private Marker selectedMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_detail_map);
        mapView = (MapView) findViewById(R.id.show_model_detail_map);
        mapView.onCreate(savedInstanceState);
        // initTitleAndMap must run first because it loads modelDetail and the map, which
        // initDetailViews and setMapTypeByName use.
        initTitleAndMap();
        initParams();
        initDetailViews();
        setUpTitleBar();
        setMapTypeByName("normal");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initTitleAndMap() {
        titleView = findViewById(R.id.title_view);
        titleView.setBackgroundColor(getResources().getColor(R.color.red));
        titleBar = new TitleBar(this, titleView);
        modelDetail = (ModelDetailBean) getIntent().getSerializableExtra("expriInfo");
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The listeners are registered before loading ends, so onMapLoaded adds the marker.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);
        bottomLayout = findViewById(R.id.ll_bottom);
        bottomLayout.setOnClickListener(new CloseMapClickListener(this));
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    private void initDetailViews() {
        locationText = (TextView) findViewById(R.id.tv_location);
        countText = (TextView) findViewById(R.id.tv_count);
        descriptText = (TextView) findViewById(R.id.tv_descript);
        contentImage = (SimpleDraweeView) findViewById(R.id.iv_content);
        // Keeps a 680:453 aspect ratio. A 1080 px wide display gives 1080*453/680 = 719 px after
        // integer division.
        contentImage.getLayoutParams().height = ToolUtil.getDisplayWidth(this) * 453 / 680;
        Bitmap normal = BitmapFactory.decodeResource(getResources(), R.drawable.mll_ybj_location_map_icon);
        Bitmap selected = BitmapFactory.decodeResource(getResources(), R.drawable.map_bluelandmarks2);
        normalIcon = Bitmap.createScaledBitmap(normal, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
        selectedIcon = Bitmap.createScaledBitmap(selected, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);

        // The details are filled now and again on every marker click.
        if (modelDetail != null) {
            fillDetails();
        }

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
    }

    private void setMapTypeByName(String typeName) {
        // Any name other than "normal" or "satellite" leaves the map type unchanged.
        if (typeName.equals("normal")) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (typeName.equals("satellite")) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        }

    }

    @Override
    public void onMapLoaded() {
        if (modelDetail != null) {
            // position is "lng,lat" and the latitude is passed first. The converter's result is
            // read with the longitude at index 0 and the latitude at index 1.
            String latlng = CoordinateConverter.bd09ToGcj02(Double.valueOf(modelDetail.position.split(",")[1]), Double.valueOf(modelDetail.position.split(",")[0]));
            String[] point = latlng.split(",");
            LatLng latLng = new LatLng(Double.parseDouble(point[1]), Double.parseDouble(point[0]));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
            // Anchor (0.5, 1) puts the icon's bottom centre on the point, while MarkerActivity
            // centres its icons.
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).position(latLng).title(modelDetail.ybj_house_name)
                    .icon(BitmapDescriptorFactory.fromBitmap(normalIcon)));
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    private void setUpTitleBar() {
        titleBar.setLeftButton(null, null).setTitle("查看地图");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedMarker = marker;
        bottomLayout.setVisibility(View.VISIBLE);
        if (modelDetail != null) {
            // Moves the panel 500 dp up, because animateTranslationY negates its end value.
            animateTranslationY(bottomLayout, 0, ToolUtil.dip2px(this, 500), 500);
            fillDetails();
        }
        lastMarker = marker;
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon));
        // The marker's map-view y plus the title height stands in for its display y, and y becomes
        // its distance from the bottom edge. With a 1920 px display and point.y 1500, y is 420. A
        // 600 px panel gives 420 ≤ 600, so point.y becomes 180 + 1500 = 1680, and the camera
        // centres on the map location at that screen point, which moves the marker up.
        Point point = aMap.getProjection().toScreenLocation(marker.getPosition());
        point.y += titleView.getHeight();
        int y = ToolUtil.getDisplayHeight(this) - point.y;
        int height = bottomLayout.getHeight();
        if (y <= height) {
            point.y = (height - y) + point.y;
            LatLng latLng = aMap.getProjection().fromScreenLocation(point);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));
            marker.showInfoWindow();
        }
        marker.showInfoWindow();
        // Returning true consumes the click, so the info window appears only through the explicit
        // showInfoWindow calls.
        return true;
    }

    private void animateTranslationY(View view, int start, int end, long duration) {
        // Animates from start to -end. So (0, 500 dp) slides the view up by 500 dp, and (-500 dp,
        // 0) brings it back to rest.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[] { start, -end }).setDuration(duration);
        objectAnimator.start();
    }

    @SuppressWarnings("deprecation")
    private void fillDetails() {
        StringBuilder nameAndPos = new StringBuilder();
        nameAndPos.append(TextUtils.isEmpty(modelDetail.ybj_house_name) ? "" : modelDetail.ybj_house_name);
        // The district controls the bracket. Name "A", city "上海", district "浦东" and style "现代"
        // give "A(上海市浦东)现代". Without a district, the city is left out as well.
        if (!TextUtils.isEmpty(modelDetail.ybj_district))
            nameAndPos.append("(").append(modelDetail.ybj_city).append("市").append(modelDetail.ybj_district).append(")");
        nameAndPos.append(TextUtils.isEmpty(modelDetail.style) ? "" : modelDetail.style);
        locationText.setText(nameAndPos.toString());

        // An empty count shows "0", and a null user_love_num would throw here.
        if (modelDetail.user_love_num.equals("")) {
            countText.setText("0");
        } else {
            countText.setText(modelDetail.user_love_num);
        }

        descriptText.setText(modelDetail.design_text);
        contentImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(mContext, R.drawable.home_page_default_pic));
        contentImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Loads the first entry of normalImgUrl_str under a fixed image host prefix, so the list
        // must be non-empty.
        FrescoManager.setImageUri(contentImage, "http://image.shop.example/" + modelDetail.normalImgUrl_str.get(0));
    }

    @Override
    public void onMapClick(LatLng arg0) {
        // No marker has been selected yet
        if (lastMarker == null) {
            return;
        }
        // Reverses onMarkerClick. It hides the window, runs the slide back, hides the panel,
        // recentres on the marker at zoom 12 and restores the normal icon on selectedMarker, which
        // was set in the same click.
        lastMarker.hideInfoWindow();
        animateTranslationY(bottomLayout, -ToolUtil.dip2px(mContext, 500), 0, 500);
        bottomLayout.setVisibility(View.GONE);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastMarker.getPosition(), 12.0f));
        selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(normalIcon));
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        // Built fresh for each open: a centred layout on the infowindow_bg drawable that holds the
        // title in #333333 at 15 dp.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.infowindow_bg);
        TextView textView = new TextView(mContext);
        textView.setText(arg0.getTitle());
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        linearLayout.addView(textView);
        return linearLayout;
    }

}
