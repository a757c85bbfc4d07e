/*
 * Lists the experience halls for a city, with a header that shows the city and the number of
 * halls. initParams reads "nearlyExpr" and "cityName" from preferences, sends the request with the
 * "cityId" extra and shows a loading dialog. onSuccess and onError later refill the shared exprs
 * list and call refreshView. Each response has its coordinates converted with bd09ToGcj02, and the
 * entries are sorted by distance only when the last known location is in the stored city. A city
 * returned in onActivityResult triggers a new request, and pressing back returns the chosen hall
 * and the selected city.
 */
package com.solnerio.ui.mllhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.solnerio.R;
import com.solnerio.adapter2.ExprAdapter;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.ybjroom.MarkerActivity;
import com.solnerio.utils.CoordinateConverter;
import com.solnerio.utils.DistanceUtils;
import com.solnerio.views.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ChooseExpriActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private TextView countView;
	private TextView countView1;
	private TextView countView2;
	private View cityChangeView;   
	private ListView exprList;     //体验馆列表
	ExprAdapter exprAdapter;      //体验馆适配器
	/**
	 * This single list is cleared and refilled on every response. It is shared with the adapter
	 * and passed to MarkerActivity.
	 */
	private final ArrayList<ExprBean> exprs = new ArrayList<ExprBean>();   
	private HomeDataProvider cityDataLoader;
	private static final int limit = 16;
	String cityName;
	String nearlyExpr; 
	/**
	 * Stays empty until a hall is tapped, and is returned as "choseExpr" on back.
	 */
	String chosenExpr = "";
	private TextView emptyView;
	private TextView cityText;
	/**
	 * Stays null until onActivityResult receives a city, so onBackPressed may return a null
	 * "city".
	 */
	CityListBean.City selectedCity; 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_expr);
		initParams();
		initViews();
		initListeners();
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		// Read before the adapter is created, because ExprAdapter receives it in its constructor.
		nearlyExpr = PreferenceUtils.getStringData(mContext, "nearlyExpr", null);
		cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
		exprAdapter = new ExprAdapter(getApplicationContext(),nearlyExpr);
		cityDataLoader = new HomeDataProvider(getApplicationContext());
		requestExprs(getIntent().getStringExtra("cityId"));
		LoadingDialog.showLoading(mContext, null, false);

	}

	@Override
	protected void initListeners() {
		super.initListeners();
		exprList.setOnItemClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(new ExprConfirmClickListener(this));
		findViewById(R.id.rl_home_title_right_location).setOnClickListener(new ExprCityClickListener(this));
		exprList.setOnScrollListener(new ExprListScrollListener(this));
		
	}
	
	@Override
	protected void initViews() {
		super.initViews();
	    exprList = (ListView) findViewById(R.id.lv_expr);
		cityChangeView = findViewById(R.id.rl_change_city);    
		countView = (TextView) findViewById(R.id.tv_head_count);
		countView1 = (TextView) findViewById(R.id.tv_head_count1);
		countView2 = (TextView) findViewById(R.id.tv_head_count2);
		emptyView = (TextView) findViewById(R.id.empty_view);
		cityText = (TextView) findViewById(R.id.city_text);
		// cityName can be null when no city was ever saved under "cityName".
		cityText.setText(cityName);
		exprList.setAdapter(exprAdapter);
	
	}

	private void refreshView() {
		 

		cityText.setText(cityName);
		// An empty result hides both the list and the city header and shows emptyView. Otherwise
		// the header is split across three views: the city plus a prefix, the count, and a
		// formatted suffix.
		if (exprs == null || 0 == exprs.size()) {
			cityChangeView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			exprList.setVisibility(View.GONE);
		}
		else {
			cityChangeView.setVisibility(View.VISIBLE);
			exprAdapter.setItems(exprs);
			emptyView.setVisibility(View.GONE);
		    exprList.setVisibility(View.VISIBLE);
			countView.setText(cityName+"共");
			countView1.setText(exprs.size()+"");
			countView2.setText(getString(R.string.location_count1, "体验馆"));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			selectedCity = (CityListBean.City) data.getSerializableExtra("city");
			
			if (selectedCity != null) {
				// If either name contains the other, the cities are treated as the same and
				// nothing reloads. Otherwise the views are hidden, the loading dialog is shown,
				// and the list is requested with the new city's getI() value.
				if (cityName != null && (cityName.contains(selectedCity.getN()) || 
						selectedCity.getN().contains(cityName))) {
				} else {
					cityName = selectedCity.getN();
					cityChangeView.setVisibility(View.GONE);
					exprList.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					LoadingDialog.showLoading(mContext, null, false);
					requestExprs(selectedCity.getI());
					cityName = selectedCity.getN();
			
				}
			}

		}
	}
	
	private void requestExprs(String cityId) {
	 	
		cityDataLoader.getHomeModules(cityId, "1", this);
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseBean response) {
		super.onSuccess(response);
		
		exprs.clear();
		//try and catch 进行异常处理
		try {
			// A null or non-list payload throws here, and the exception is swallowed. exprs then
			// stays empty, so refreshView shows the empty view.
			exprs.addAll((ArrayList<ExprBean>) response.data);
		} catch (Exception e) {
		}
		// Conversion must come before sorting, so that distances are measured on the converted
		// coordinates.
		convertCoordinates();    //坐标转换
		
		if(UILApplication.lastLocation != null){
			// Sorting happens only when the located city equals the stored "cityName", which means
			// the distances refer to the city being shown.
			if (UILApplication.lastLocation.getCity()!= null && UILApplication.lastLocation.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null))) {
			sortByDistance();  //按距离进行排序
			
			}
	   }
		
		//放置适配器
		exprAdapter.setItems(exprs);   
		refreshView();
	}

	@Override
	public void onError(ResponseBean response) {
		super.onError(response);
		// A response code of 0 replaces the empty-view text before the list is cleared and shown
		// as empty.
		if (response.code == 0) {
			emptyView.setText("没有网络");
		}  
		   exprs.clear();
		   refreshView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes exprs directly, which matches the list that was given to the
		// adapter.
		nearlyExpr = exprs.get(position).getExpr_name();
		chosenExpr = nearlyExpr;
		 
		//打开地图显示体验馆位置
		Intent intent = new Intent(mContext,MarkerActivity.class);
		
       	Bundle bundle = new Bundle();
		bundle.putSerializable("lists", exprs);
		bundle.putString("city", cityName);
		bundle.putString("nearlyExpr", nearlyExpr);
		
		intent.putExtras(bundle);
		startActivity(intent);
		
		// Saving the name here means the next ExprAdapter built in initParams receives it as
		// nearlyExpr.
		PreferenceUtils.saveData(mContext, "nearlyExpr", null, nearlyExpr);
		exprAdapter.setSelected(nearlyExpr, true);
	}

	
	//将列表按距离进行排序
	private void sortByDistance() {
		// Bubble sort in ascending order of distance to the current location. Each comparison
		// parses both "lng,lat" strings again and recomputes both distances. Equal distances are
		// never swapped, so their order is kept. For distances 3, 1, 2, the first pass swaps to 1,
		// 3, 2 and then to 1, 2, 3.
		if (exprs != null) {
			//冒泡排序
			for (int i=0;i<exprs.size();i++) {
				for (int j =0;j< exprs.size()-i-1;j++) {
					String location_txt1 = exprs.get(j).getCoordinates();

				    double lat1 = Double.valueOf(location_txt1.split(",")[1]);
				    double lng1 = Double.valueOf(location_txt1.split(",")[0]);
	                double distance1 = DistanceUtils.distanceToCurrentLocation(new LatLng(lat1, lng1));
	                String location_txt2 = exprs.get(j + 1).getCoordinates();
	                double lat2 =Double.valueOf(location_txt2.split(",")[1]);
	    		    double lng2 = Double.valueOf(location_txt2.split(",")[0]);
	                double distance2 = DistanceUtils.distanceToCurrentLocation(new LatLng(lat2, lng2));
	                
	                if (new BigDecimal(distance1).compareTo(new BigDecimal(distance2))> 0) {
						ExprBean t = exprs.get(j);
						exprs.set(j, exprs.get(j+1));
						exprs.set(j+1, t);
					}
				}
				
			}
			
		}
	
	}

	@Override
	public void onBackPressed() {
		
		// The second setResult below replaces this one, so the caller receives the intent carrying
		// "choseExpr" and "city".
		setResult(RESULT_OK);
		Intent intent = new Intent();
		intent.putExtra("choseExpr", chosenExpr);
		intent.putExtra("city", selectedCity);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	//坐标转换
	private void convertCoordinates() {
		// Rewrites each entry's coordinates in place. The input is split as "lng,lat", and
		// sortByDistance parses the converted string the same way, so the converter output must
		// keep that order.
		for (int j=0;j<exprs.size();j++) {
			String location_txt1 = exprs.get(j).getCoordinates();

		    double lat1 = Double.valueOf(location_txt1.split(",")[1]);
		    double lng1 = Double.valueOf(location_txt1.split(",")[0]);
		    String coordinates = CoordinateConverter.bd09ToGcj02(lat1, lng1);
		    exprs.get(j).setCoordinates(coordinates);
			
		}
	}

}
