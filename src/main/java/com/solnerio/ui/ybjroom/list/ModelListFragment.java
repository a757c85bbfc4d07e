/*
 * Shows model houses in two switchable modes: a pull-to-refresh list of suits, and an AMap 2D map
 * with one marker per house where tapping a marker slides up a panel with that house's suit images
 * and text. onCreate builds the request helper and adapter, and onCreateView binds views, installs
 * listeners, sets up the map and starts a refresh. onSuccess flattens the response into per-suit
 * filters for the list and converts its positions for the map. Fields such as listData, markers,
 * visiblePositions, aMap and bottomSheetShown are shared with the package's listener classes,
 * which read and change them directly.
 */
package com.solnerio.ui.ybjroom.list;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.contentprovider.model.ModelProxy;
import com.solnerio.model.adapter.ImagePagerAdapter;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.convenientbanner.transforms.AccordionTransformer;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.utils.BitmapScaler;
import com.solnerio.utils.CoordinateConverter;
import com.solnerio.utils.Logger;
import com.solnerio.utils.ViewAnimUtil;
import com.solnerio.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ModelListFragment extends StatisticsFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AMap.InfoWindowAdapter,AMap.OnMapLoadedListener,AMap.OnMarkerClickListener {

	/**
	 * The single instance handed out by getInstance; onDestroyView clears it so the next call
	 * builds a new fragment.
	 */
	private static ModelListFragment instance;
	private View rootView;
	private RadioButton listRadio;
	private RadioButton mapRadio;
	private RadioGroup modeRadioGroup;
	private FrameLayout mapLayout;
	private RecyclerView modelList;
	PullableLayout pullLayout;
	View bottomView;
	TextView locationText, countText, descriptText;
	private RelativeLayout listLayout;
	private LinearLayout bottomTitleLayout;
	private HackyViewPager imagePager;
	private LinearLayout pageNumberLayout;
	private MapView mapView;
	AMap aMap;
    /**
     * Positions of houses whose city matches the saved city name, or of every house when none is
     * saved; refilled by addMarkers and used only to fit the camera, not to decide which markers
     * exist.
     */
    final List<LatLng> visiblePositions=new ArrayList<LatLng>();
	Context context;
	/**
	 * Marker icons scaled to 20 by 30 dp in bindViews and recycled in onDestroyView, so they are
	 * valid only while the view exists.
	 */
	Bitmap locationIcon, selectedIcon;
	/**
	 * Passed as the first argument of every getModelLists request.
	 */
	private final String requestType = "1";
	private ModelProxy requestHelper;
	/**
	 * Last successful response, null until one arrives; while it is null, map mode shows an error
	 * toast and marker taps are ignored.
	 */
	ModelListsBean listData;
	/**
	 * Incremented on each response with flag "1" and decremented on each error.
	 */
	int pageNumber = 1;
	private String cityName;
	boolean viewCreated = false;
	int pageType = 0;
	com.solnerio.model.adapter.ModelListAdapter adapter;
	LatLng selectedPosition;// 选中的marker的位置
	boolean bottomSheetShown = false;// 判断bottom是否被打开了的标志
	private List<Marker> markers = new ArrayList<Marker>();
	int markerIndex = 0;// 第几个marker
	Marker selectedMarker;// 选中的marker
	private List<ImageView> pageDots;
	int suitIndex = 0;// 第几个样板间
	float touchStartX, touchStartY;
	ModelListsBean.YbjList selectedHouse;
	/**
	 * Zero means the camera has not been placed yet; onCheckedChanged recenters on the default
	 * location only in that case, so any later value keeps the user's view when switching back to
	 * the map.
	 */
	int mapZoomLevel = 0;
	SimpleDraweeView toTopButton;
	/**
	 * Created on the thread that constructs the fragment and used to post the refresh-finish tasks
	 * 500 ms after a response.
	 */
	final Handler handler = new Handler();

	/**
	 * Lazily creates the shared fragment on first use; later calls return the same object until
	 * onDestroyView resets the field.
	 */
	public static Fragment getInstance() {
		if (instance == null) {
			instance = new ModelListFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for the whole class, which casts it to Activity and MainActivity, so the host must
		// be a MainActivity.
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so initData sees a non-null context for the proxy, adapter and
		// preferences.
		initData();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs each fragment lifecycle call forwarded to keep its rendering in step
		// with the fragment.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Both references are dropped so initMap fetches a fresh map when a new view is created.
		mapView=null;
		aMap=null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewCreated = true;
		rootView = inflater.inflate(R.layout.fragment_model, container, false);
		mapView=(MapView) rootView.findViewById(R.id.map);
		// MapView.onCreate must run before initMap calls getMap, and bindListeners must attach the
		// adapter and refresh listener before autoRefresh starts loading.
		mapView.onCreate(savedInstanceState);
		bindViews(rootView);
		bindListeners();
		initMap();
		pullLayout.autoRefresh();
		return rootView;
	}

	private void initData() {
		// Runs before the view exists: the adapter starts empty and is attached to the
		// RecyclerView later in bindListeners, and the city name read here is what addMarkers
		// matches houses against.
		requestHelper = new ModelProxy(context);
		adapter = new ModelListAdapter(this,context, new ArrayList<ModelListsBean.YbjListFilter>());
		cityName = PreferenceUtils.getStringData(context, "cityName", null);
	}

	private void bindViews(View rootView) {
		listRadio = (RadioButton) rootView.findViewById(R.id.rb_model_list);
		mapRadio = (RadioButton) rootView.findViewById(R.id.rb_model_map);
		modeRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_switch);
		mapLayout = (FrameLayout) rootView.findViewById(R.id.ll_map);
		modelList = (RecyclerView) rootView.findViewById(R.id.model_list);
		modelList.setHasFixedSize(true);
		modelList.setLayoutManager(new LinearLayoutManager(context));
		modelList.setItemAnimator(new DefaultItemAnimator());
		pullLayout = (PullableLayout) rootView.findViewById(R.id.model_list_pullable_layout);
		bottomView = rootView.findViewById(R.id.ll_bottom);
		listLayout = (RelativeLayout) rootView.findViewById(R.id.ll_list);
		pageNumberLayout = (LinearLayout) rootView.findViewById(R.id.page_number);
		locationText = (TextView) rootView.findViewById(R.id.tv_location);
		countText = (TextView) rootView.findViewById(R.id.tv_count);
		descriptText = (TextView) rootView.findViewById(R.id.tv_descript);
		bottomTitleLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_title);
		imagePager = (HackyViewPager) rootView.findViewById(R.id.iv_content);
		imagePager.setPageTransformer(true, new AccordionTransformer());
		// For a 1080 px wide screen the height is 453*1080/680 = 719 after integer division;
		// multiplying first keeps the ratio from truncating to zero.
		android.view.ViewGroup.LayoutParams layout=imagePager.getLayoutParams();
		//根据屏幕宽度 和比例设置图片的高度
		layout.height=453*ToolUtil.getDisplayWidth((Activity) context)/680;
		imagePager.setLocked(false);

		// The decoded resources only feed the scaled copies below; just the scaled bitmaps are
		// kept in fields.
		Bitmap bit1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.mll_ybj_location_map_icon);
		Bitmap bit2 = BitmapFactory.decodeResource(
				getResources(), R.drawable.map_bluelandmarks2);
		locationIcon = Bitmap.createScaledBitmap(bit1,ToolUtil.dip2px(context, 20),ToolUtil.dip2px(context, 30),true);
		selectedIcon = Bitmap.createScaledBitmap(bit2, ToolUtil.dip2px(context, 20),ToolUtil.dip2px(context, 30),true);

		// Starts empty; createPageDots fills it once a house with several suits is selected.
		pageDots = new ArrayList<ImageView>();
		toTopButton = (SimpleDraweeView) rootView.findViewById(R.id.ybj_civ_to_top);
		toTopButton.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.home_bg_jump_top));
	}

	private void bindListeners() {
		// Registered before listRadio is checked so that, if this changes the group's selection,
		// onCheckedChanged applies the list layout.
		modeRadioGroup.setOnCheckedChangeListener(this);
		listRadio.setChecked(true);
		modelList.setAdapter(adapter);
		pullLayout.setOnRefreshListener(new PullRefreshListener(this));
		bottomTitleLayout.setOnClickListener(new SuitClickListener(this));
		descriptText.setOnClickListener(new SuitButtonClickListener(this));
		imagePager.setOnTouchListener(new SuitTouchListener(this));
		imagePager.addOnPageChangeListener(new SuitPageChangeListener(this));
		toTopButton.setOnClickListener(this);
		modelList.addOnScrollListener(new SuitScrollListener(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch recolors both radio labels and toggles the layouts only if its own button is
		// actually checked.
		switch (checkedId) {
		case R.id.rb_model_list:
			if (listRadio.isChecked()) {
				listLayout.setVisibility(View.VISIBLE);
				mapLayout.setVisibility(View.GONE);
				listRadio.setTextColor(getResources().getColor(R.color.white));
				mapRadio.setTextColor(getResources().getColor(R.color.black));
				// Leaving the map removes every marker from the map and slides the panel down from
				// -500 dp to 0; the markers list itself keeps its entries.
				if (markers != null && markers.size() != 0) {
					for (Marker marker : markers) {
						marker.remove();
					}
					slideBottomView(bottomView,
							-ToolUtil.dip2px(context, 500), 0, 500);
				}
			}
			// The panel flag and MainActivity's bottom area are reset even if the list button was
			// not checked.
			bottomSheetShown = false;
			((MainActivity) context).setBottomVisible(true);
			break;
		case R.id.rb_model_map:
			// Without data nothing can be drawn, so the map layout is not shown and a failure
			// toast appears instead.
			if(listData == null 
			|| listData.ybjlist == null){
				Toast.makeText(context, "网络数据获取失败", Toast.LENGTH_SHORT).show();
				break;
            }
			if (mapRadio.isChecked()) {
				mapLayout.setVisibility(View.VISIBLE);
				listLayout.setVisibility(View.GONE);
				toTopButton.setVisibility(View.GONE);
				listRadio.setTextColor(getResources().getColor(R.color.black));
				mapRadio.setTextColor(getResources().getColor(R.color.white));		
				// addMarkers only redraws here when the markers list already has entries, which
				// happens after ModelMapLoadedListener has placed them once; the removal in list
				// mode leaves those entries in place for this.
				if (markers != null && markers.size() != 0) {
					addMarkers();
					// The camera goes to the default location at zoom 11 only while mapZoomLevel
					// is still 0.
					if (mapZoomLevel == 0) {
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						builder.include(CommonSettings.defaultLocation);
						LatLngBounds bounds = builder.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
								bounds, 1));
						aMap.moveCamera(CameraUpdateFactory.zoomTo(11));// 地图放大级别
						System.out.println("放大级别。。。。。"
								+ (int) aMap.getCameraPosition().zoom);
						mapZoomLevel = (int) aMap.getCameraPosition().zoom;
					}
				}
			}
			break;
		}
	}

	void requestModelList(String doorplateId) {
		// The fragment itself is the callback, so results arrive in onSuccess or onError.
		requestHelper.getModelLists(requestType, doorplateId, this);
	}

	@Override
	public void onSuccess(ResponseBean data) {
		// Flag "1" marks a usable response; the finish task is posted first so the pull indicator
		// closes even when the data turns out empty.
		if (TextUtils.equals(data.flagId, "1")) {
			handler.postDelayed(new FinishRefreshSuccessTask(this), 500);
			listData = (ModelListsBean) data.data;
			if(listData == null 
			|| listData.ybjlist == null){
				Toast.makeText(context, "网络数据获取失败", Toast.LENGTH_SHORT).show();
				return;
            }
			// The list gets one entry per suit, not per house; see buildFilters.
			adapter.updateFilters(buildFilters(listData.ybjlist),pageType);
			Logger.logVerbose("getModeList", "样板间size=" + listData.ybjlist.size());
			pageNumber++;
		}
		// Runs for any flag and rewrites every position string in listData in place; the string is
		// read as "longitude,latitude", e.g. "116.40,39.90" gives LatLng(39.90, 116.40), and
		// addMarkers and selectHouse parse the converted strings with the same index order.
		convertPositions();
		if(listData != null 
				&& listData.ybjlist != null
				&& listData.ybjlist.size() > 0){
			// The first house is preselected so the bottom panel has content before any marker is
			// tapped.
			String[] temp = listData.ybjlist.get(0).position.split(",");
			selectHouse(new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0])));
		}
	}

	@Override
	public void onError(ResponseBean data) {
		// The fail task uses the same 500 ms delay as success, and pageNumber is rolled back by
		// one.
		handler.postDelayed(new FinishRefreshFailTask(this), 500);
		pageNumber--;
	}


	private void initMap(){
		// Reuses an existing map; onDestroy nulls aMap so a recreated view fetches the new
		// MapView's map.
		if(aMap==null){
			aMap=mapView.getMap();
		}
		setupMap();
	}
	private void setupMap() {
		// The load callback goes to ModelMapLoadedListener, which fits the camera and places the
		// markers.
		aMap.setOnMapLoadedListener(new ModelMapLoadedListener(this));
		aMap.setOnMarkerClickListener(this);
		// The info window adapter is installed only while no response has been stored yet.
		if(listData == null){
			aMap.setInfoWindowAdapter(this);
		}
		MyLocationStyle myLocationStyle=new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1.0f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// Shows the device location with the style above, while the built-in location and zoom
		// buttons stay hidden.
		aMap.setMyLocationEnabled(true);
		aMap.setOnMapClickListener(new MapClickListener(this));
	}

	/**
	 * 给地图添加样板间
	 */
	final void addMarkers() {
		// Only the lists are cleared here; markers already on the map are removed elsewhere, by
		// aMap.clear() in ModelMapLoadedListener or marker.remove() when switching to list mode.
		if (listData != null && listData.ybjlist != null) {
			visiblePositions.clear();
			markers.clear();
			List<ModelListsBean.YbjList> ybjList = listData.ybjlist;
			for (int i = 0; i < ybjList.size(); i++) {
				ModelListsBean.YbjList ybj = ybjList.get(i);
				String[] str = ybj.position.split(",");
				LatLng position = new LatLng(Double.parseDouble(str[1]),
						Double.parseDouble(str[0]));
				// A house counts as visible when no city is saved or when either city name
				// contains the other, e.g. saved "Hangzhou City" and house city "Hangzhou"; every
				// house still gets a marker below.
				if(TextUtils.isEmpty(cityName)){
					visiblePositions.add(position);
				}else if(!TextUtils.isEmpty(cityName)&&(cityName.contains(ybj.city)||ybj.city.contains(cityName))){
					visiblePositions.add(position);
				}
				// The anchor puts the icon's bottom center on the position, and period stores the
				// house's list index on the marker.
				Marker marker = aMap.addMarker(new MarkerOptions().anchor(.5f,1)
								.position(position)
								.period(i)
								.title(ybj.house_name)
								.icon(BitmapDescriptorFactory.fromBitmap(locationIcon)));
				markers.add(marker);
			}
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Measures the room left below the marker, counting the switch bar: display 1920, marker
		// at y 1500 and bar 100 give p.y 1600 and 320 px of room; with an 800 px panel p.y becomes
		// 800-320+1600 = 2080 and the camera recenters, at the same zoom, on the point under that
		// screen position.
		Point p = aMap.getProjection().toScreenLocation(marker.getPosition());
		View view = rootView.findViewById(R.id.rg_switch);
		p.y+=view.getHeight();
		int mapViewHeight = ToolUtil.getDisplayHeight((MainActivity) context)- p.y;
		int infoWindowHeight = bottomView.getHeight();
		// 底部面板会遮住marker时，移动地图
		if (mapViewHeight < infoWindowHeight) {
			p.y = (infoWindowHeight - mapViewHeight + p.y);
			LatLng tran= aMap.getProjection().fromScreenLocation(p);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tran, aMap.getCameraPosition().zoom));
		}
		// The returned view holds only the marker title, at 15 dp, on the info window background.
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundResource(R.drawable.infowindow_bg);
		TextView text = new TextView(context);
		text.setText(marker.getTitle());
		text.setTextColor(Color.parseColor("#333333"));
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		content.addView(text);
		return content;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null leaves the window frame to the map, which then asks getInfoContents for
		// the inside.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ybj_civ_to_top:
			ViewAnimUtil.hideView(toTopButton);
			modelList.scrollToPosition(0);
			break;
		}
	}

	@Override
	public void onMapLoaded() {
		
		// Fits the camera to every visible position; with no positions build() throws
		// IllegalStateException, which is swallowed so the camera stays where it was.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng position : visiblePositions) {
			builder.include(position);
		}
		try {
			LatLngBounds bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));
		} catch (IllegalStateException e) {
		}
		Logger.logDebug("float", "mapLoaded");

	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Taps are ignored until data has loaded; the method returns false either way.
		if (listData != null) {
	        LatLng temp = marker.getPosition();
            ((MainActivity) context).setBottomVisible(false);
            selectedMarker = marker;
            // Exact coordinate equality identifies a repeat tap on the same marker, which toggles
            // the panel between raised (0 to -500 dp) and lowered (-500 dp to 0).
            if (selectedPosition != null
                    && selectedPosition.latitude == temp.latitude
                    && selectedPosition.longitude == temp.longitude) {
                if (bottomSheetShown) {
                    slideBottomView(bottomView,
                            -ToolUtil.dip2px(context, 500), 0, 500);
                    bottomSheetShown = false;
                } else {
                    slideBottomView(bottomView, 0,
                            ToolUtil.dip2px(context, 500), 500);
                    bottomSheetShown = true;
                }
            } else {
                // A different marker raises the panel by 499 dp and refills it through selectHouse
                // before the flag is set.
                slideBottomView(bottomView, 0,
                        ToolUtil.dip2px(context, 499), 500);
                selectHouse(temp);
                bottomSheetShown = true;
            }
            selectedPosition = temp;
            // The tapped marker always matches itself and ends with selectedIcon; other markers
            // are reset to locationIcon unless they share its latitude or longitude.
            for (Marker m : markers) {
                if (m.getPosition().latitude == temp.latitude
                        || m.getPosition().longitude == temp.longitude) {
                    marker.setIcon(BitmapDescriptorFactory
                            .fromBitmap(selectedIcon));
                } else
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(locationIcon));
            }
            markerIndex = 0;
        }
		// Returning false lets the map carry on with its default marker handling, such as showing
		// the info window.
		return false;
	}
	
	/**
	 * Animates translationY from "from" to "-to", so callers pass the raised offset as a positive
	 * "to": if dip2px(500) is 1500, (0, 500 dp) moves 0 to -1500 px and (-500 dp, 0) moves -1500
	 * to 0.
	 */
	final void slideBottomView(View view, int from, int to, long duration) {
		ObjectAnimator.ofFloat(view, "translationY", from, -to)
				.setDuration(duration).start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the root view from its parent; onCreateView inflates a fresh one next time.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// The icons are recycled here and rebuilt by bindViews on the next onCreateView, so
		// nothing may draw them in between.
		if (locationIcon != null && !locationIcon.isRecycled()) {
		    locationIcon.recycle();
		    System.gc();
		    locationIcon = null;
		}
		if (selectedIcon != null && !selectedIcon.isRecycled()) {
		    selectedIcon.recycle();
		    System.gc();
		    selectedIcon = null;
		}
		instance = null;
	}

	private void selectHouse(LatLng temp) {
		// Finds the first house whose parsed position exactly equals temp; n stays 0 when none
		// matches, so the first house is shown instead.
		int n = 0;
		for (int i = 0; i < listData.ybjlist.size(); i++) {
			String[] str = listData.ybjlist.get(i).position.split(",");
			LatLng location = new LatLng(Double.parseDouble(str[1]),
					Double.parseDouble(str[0]));
			if (temp.latitude == location.latitude
					&& temp.longitude == location.longitude) {
				n = i;
				break;
			}
		}
		selectedHouse = listData.ybjlist.get(n);
		// One pager page per suit, with the cover URLs mapped to normal_img_url and big_img_url; a
		// house without suits gets an empty pager.
		ArrayList<ModelImages> images = new ArrayList<ModelImages>();
		if(selectedHouse != null
		&& selectedHouse.suit != null
		&& selectedHouse.suit.size() > 0){
			for (ModelListsBean.YbjSuit suit : selectedHouse.suit) {
				ModelImages image = new ModelImages();
				image.normal_img_url = suit.cover_normalimgutl;
				image.big_img_url = suit.cover_highimgutl;
				images.add(image);
			}			
		}
		ImagePagerAdapter imgPagerAdapter = new ImagePagerAdapter(images);
		imagePager.setAdapter(imgPagerAdapter);
		// The title is the house name, then "(city市district)" when a district exists, then the
		// first suit's style: name "A", city "B", district "C" and style "D" give "A(B市C)D".
		StringBuilder location = new StringBuilder();
		location.append(TextUtils.isEmpty(selectedHouse.house_name)?"":selectedHouse.house_name);
		if(!TextUtils.isEmpty(selectedHouse.district)){
			location.append("(").append(selectedHouse.city)
			.append("市").append(selectedHouse.district).append(")");
		}
		// Only the first suit fills the text fields.
		if(listData.ybjlist.get(n).suit!=null
		&& listData.ybjlist.get(n).suit.size() > 0){//有可能为空
			// When the house has no suits, the three text views keep whatever the previously
			// selected house put there.
			ModelListsBean.YbjSuit suit = listData.ybjlist.get(n).suit.get(0);
			location.append(TextUtils.isEmpty(suit.style)?"":suit.style);
			locationText.setText(location.toString());
			countText.setText(suit.user_love_num);
			descriptText.setText(suit.design_text);
		}
		// Page dots appear only for two or more suits; suitIndex restarts at 0 so the first dot is
		// selected for the new house.
		if(selectedHouse.suit!=null
		&& selectedHouse.suit.size()>1){
			pageNumberLayout.setVisibility(View.VISIBLE);
			suitIndex = 0;
			createPageDots();
			showPageDots();
			selectPageDot(suitIndex);			
		}else{
			pageNumberLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Flattens houses into one filter per suit, copying the house fields onto each; houses with
	 * null or empty suit lists add nothing, so houses with 3 and 0 suits give 3 filters.
	 */
	ArrayList<ModelListsBean.YbjListFilter> buildFilters(List<ModelListsBean.YbjList> data){
		ArrayList<ModelListsBean.YbjListFilter> filters = new ArrayList<ModelListsBean.YbjListFilter>();
		for (ModelListsBean.YbjList ybjList : data) {
			if(ybjList.suit != null
			&& ybjList.suit.size() > 0){
				for (ModelListsBean.YbjSuit suit : ybjList.suit) {
					ModelListsBean.YbjListFilter filter = new ModelListsBean.YbjListFilter();
					filter.expr_name = ybjList.expr_name;
					filter.province_id = ybjList.province_id;
					filter.city_id = ybjList.city_id;
					filter.district_id = ybjList.district_id;
					filter.expr_id = ybjList.expr_id;
					filter.province = ybjList.province;
					filter.city = ybjList.city;
					filter.district = ybjList.district;
					filter.house_id = ybjList.house_id;
					filter.house_name = ybjList.house_name;
					filter.position = ybjList.position;
					filter.suit_id = ybjList.suit_id;
					filter.suit = suit;
					filters.add(filter);
				}
			}
		}
		return filters;
	}
	private void createPageDots() {
		// Rebuilt from scratch for the selected house, one 8 dp dot per suit, with the dot at
		// suitIndex preselected.
		pageDots.clear();
		for (int i = 0; i < selectedHouse.suit.size(); i++) {
			ImageView dot = BitmapScaler.createImageView(context,
					ToolUtil.dip2px(context, 8),
					ToolUtil.dip2px(context, 8),
					R.drawable.home_banner_unselect_gray);
			if (suitIndex == i) {
				dot.setImageResource(R.drawable.home_banner_select);
			}
			pageDots.add(dot);
		}
	}

	private void showPageDots() {
		// With no dots, the layout's old children are left in place.
		if (pageDots.size() > 0) {
			pageNumberLayout.removeAllViews();
			for (ImageView dot : pageDots) {
				pageNumberLayout.addView(dot);
			}
		}
	}

	void selectPageDot(int position) {
		for (int i = 0; i < pageDots.size(); i++) {
			ImageView dot = pageDots.get(i);
			// The position is taken modulo the dot count, so position 5 with 3 dots selects dot 2;
			// with no dots the loop never runs, so the modulo is never evaluated.
			if (position % pageDots.size() == i) {
				dot.setImageResource(R.drawable.home_banner_select);
			} else {
				dot.setImageResource(R.drawable.home_banner_unselect_gray);
			}
		}
	}

	private void convertPositions(){
        // Latitude comes from index 1 and longitude from index 0; the stored result is whatever
        // bd09ToGcj02 returns, which the parsers in this class read in the same index order.
        for (int i = 0; i < listData.ybjlist.size(); i++) {
            String position = listData.ybjlist.get(i).position;
            double lat = Double.valueOf(position.split(",")[1]);
            double lng = Double.valueOf(position.split(",")[0]);
            listData.ybjlist.get(i).position = CoordinateConverter.bd09ToGcj02(lat, lng);
        }
    }
	public boolean isInfoShowing() {
		try {
			// True while the panel is raised or the map tab is checked; a null modeRadioGroup
			// before the view exists lands in the catch, which lowers a raised panel through
			// resetMapView and reports false.
			if(!bottomSheetShown&&modeRadioGroup
					.getCheckedRadioButtonId() != R.id.rb_model_map){
				return false;
			}
			return true;
		} catch (NullPointerException e) {
			if(bottomSheetShown){
				resetMapView();
			}
			return false;
		}
	}

	public void resetMapView() {
		// A lowered panel in map mode switches back to the list tab; a raised panel is lowered,
		// the camera returns to the default location at zoom 11 and the selected marker is
		// restored.
		if(!bottomSheetShown&&modeRadioGroup.getCheckedRadioButtonId() == R.id.rb_model_map){
			listRadio.setChecked(true);
		}
		if(bottomSheetShown){
			slideBottomView(bottomView, -ToolUtil.dip2px(context, 500), 0, 500);
			((MainActivity) context).setBottomVisible(true);
			bottomSheetShown = false;
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(CommonSettings.defaultLocation);
			LatLngBounds bounds = builder.build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
					bounds, 1));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(11));// 地图放大级别
			System.out.println("放大级别。。。。。"
					+ (int) aMap.getCameraPosition().zoom);
			mapZoomLevel = (int) aMap.getCameraPosition().zoom;
			// selectedMarker is set whenever bottomSheetShown is true, because only onMarkerClick
			// raises the flag and it assigns the marker first.
			selectedMarker.hideInfoWindow();
			markerIndex = 0;
			selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(locationIcon));
			
		}
	}
 
	void saveModelList(ArrayList<?> list){
        // Stores the list under key "ModelList" in the "ybj_model" cache; the adapter calls this
        // before opening the detail screen.
        MLLCache cache = MLLCache.get(context,"ybj_model");
        cache.put("ModelList", (ArrayList) list);
    }
}
