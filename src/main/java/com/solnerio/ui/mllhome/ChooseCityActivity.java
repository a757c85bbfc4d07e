/*
 * Lets the user pick a city from a right-side letter index, a sticky-header city list whose header
 * holds the current city and a grid of hot cities, or a search box that filters the loaded cities.
 * onCreate must run initParams, initViews, initListeners and setupTitleBar in that order, because
 * each step uses fields set by the one before, and titleBar only exists after initListeners. The
 * index bar and the data request wait for the first window focus, and onSuccess then fills the
 * list and the grid. Each selection stores a value under "cityName" in preferences, puts a
 * CityListBean.City in the "city" extra and finishes with RESULT_OK. The helper listener classes
 * in this package read and change this activity's package-private fields directly.
 */
package com.solnerio.ui.mllhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.adapter2.CityAdapter;
import com.solnerio.adapter2.CitySearchAdapter;
import com.solnerio.adapter2.HotCityAdapter;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.HotCityListBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.stickListView.StickyListHeadersListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity implements AdapterView.OnItemClickListener, CityAdapter.OnCitySelectedListener {
	
	private GridView hotCityGrid;      //热门城市列表
	private LinearLayout indexLayout;          //索引栏
	private HotCityAdapter hotCityAdapter;      //热门城市适配器
	StickyListHeadersListView cityListView;        //城市列表
	TextView indexTextView;                     //索引栏弹出提示
	String[] letters;
	Context context;
	private TitleBar titleBar;
	private View titleView;
	private LinearLayout headerLayout;      //包含定位城市、热门城市的头部view
	private TextView locationView;        //定位城市     
	CityAdapter cityAdapter;             //城市列表适配器
	CitySearchAdapter searchAdapter; 
	EditText searchEditor;
	View searchHintView;
	View searchResultContainer;
	ListView searchResultList; 
	View hotCityContainer;              //热门城市位置
	List<Object> searchResults;    
	/**
	 * Starts as the default city, is replaced by the "currentCity" extra in initParams, and is
	 * shown in the location row of the list header.
	 */
	private String currentCity = "成都";
	/**
	 * onWindowFocusChanged fires every time focus returns, so this flag keeps the index bar build
	 * and the city request to a single run.
	 */
	private boolean firstFocus = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		initParams();
		initViews();
		initListeners();
		setupTitleBar();
	}

	private void setupTitleBar() {
		titleBar.setTitle("选择城市").
		setLeftButton(R.drawable.login_cancel,new CityConfirmListener(this)).
		setTitleColor(getResources().getColor(R.color.white));
	}		
	@Override
	protected void initParams() {
		super.initParams();
		// Holds 27 entries: the hot-city marker followed by A to Z. Its length divides the index
		// bar height into cells, and the same array is passed to CityAdapter.
		letters = new String[] { "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z" };
		context = getApplicationContext();
		searchAdapter = new CitySearchAdapter(context, new ArrayList<Object>());
		// The extra may be absent or empty, so the check below falls back to the default city.
		currentCity = getIntent().getStringExtra("currentCity");
		
		if (TextUtils.isEmpty(currentCity)) {
			currentCity  = "成都";
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//第一次获取焦点
		if (hasFocus && firstFocus) {
			// The bar has a real height only after layout, which is why this runs on focus rather
			// than in onCreate. Integer division drops the remainder: a 540 px bar gives 540 / 27
			// = 20 px per cell, while a 550 px bar also gives 20 px and leaves 10 px unused.
			int itemHeight = indexLayout.getHeight() / letters.length;
			buildIndexBar(itemHeight);
			loadHotCities();
			firstFocus = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initViews() {
		super.initViews();
       
		titleView = findViewById(R.id.title_view);
		
		indexLayout = (LinearLayout) findViewById(R.id.ll_index);        //右侧索引栏
		searchResultList = (ListView) findViewById(R.id.lv_search_city);   //搜索结果列表
		hotCityContainer = findViewById(R.id.ff_hot_city);       //未搜索页
		cityListView = (StickyListHeadersListView) findViewById(R.id.lv_city);   //城市列表          
		indexTextView = (TextView) findViewById(R.id.tv_index_cur);   //索引栏弹出提示
		searchHintView = findViewById(R.id.ll_before_search);
		searchResultContainer = findViewById(R.id.ll_after_search);
		searchEditor = (EditText) findViewById(R.id.search_editor_edit);      //搜索输入框
        //加入城市列表中的头部
		headerLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.mll_choose_city_list_head_item, null); //自定义item项      
		locationView = (TextView) headerLayout.findViewById(R.id.tv_location);           //定位城市 
		hotCityGrid = (GridView) headerLayout.findViewById(R.id.gv_head_hot_city);     //热门城市列表
	}

	@Override
	protected void initListeners() {
		// The search adapter starts with an empty list. SearchTextWatcher fills it later through
		// updateCities.
		searchResultList.setAdapter(searchAdapter);
		locationView.setText(currentCity);    
		cityListView.setOnItemClickListener(this);    
		searchResultList.setOnItemClickListener(this);  
		// TitleBar is created here, so setupTitleBar has to run after this method.
		titleBar = new TitleBar(this, titleView);
		hotCityGrid.setOnItemClickListener(this);
		locationView.setOnClickListener(new LocationClickListener(this));
		searchHintView.setOnClickListener(new SearchOpenListener(this));
		searchEditor.addTextChangedListener(new SearchTextWatcher(this));
	}
	//设置索引列表
	private void buildIndexBar(int itemHeight) {
		// Clearing the layout first keeps a second build from adding duplicate letter cells.
		indexLayout.removeAllViews();
		
		//LayoutParams:布局参数，用于设置常用位置信息
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
		//左右间距5dp，上下间距0
		params.setMargins(ToolUtil.dip2px(this, 5), //左边距
				ToolUtil.dip2px(this, 0), //上边距
				ToolUtil.dip2px(this, 5), //右边距
				ToolUtil.dip2px(this, 0)); //下边距
		
		// 动态生成TextView，显示在右侧
		for (String letter : letters) {
			TextView indexCell = new TextView(this);
			indexCell.setLayoutParams(params);
			
			indexCell.setText(letter);
			indexCell.setTextColor(getResources().getColor(R.color.btn_blue_normal));
			
			indexCell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			indexLayout.addView(indexCell);
		}
		// 添加滑动监听
		indexLayout.setOnTouchListener(new CityIndexTouchListener(this, itemHeight));
	}
	
	//加载数据
	private void loadHotCities() {
		// This activity is passed as the callback, and its onSuccess below builds the list and the
		// grid from the result.
		new HomeDataProvider(getApplicationContext()).getCities("1", this);
	}
	
	@Override
	public void onSuccess(ResponseBean response) {
		super.onSuccess(response);
		// Assumes the payload is a CityBean. It provides both the full city data for CityAdapter
		// and the hot city list.
		CityBean bean = (CityBean) response.data;
		//将自定义的headerView添加进列表项中
		cityListView.a(headerLayout);
		// Passing this activity as OnCitySelectedListener sends taps on city rows to
		// onCitySelected. The lv_city id has no case in onItemClick.
		cityAdapter = new CityAdapter(getApplicationContext(), letters, bean,this);
		cityListView.setDrawingListUnderStickyHeader(true);         //在粘性头部下绘制listview
		cityListView.setAreHeadersSticky(true);                     //标题是否粘性
		//设置ListView高度
		ChooseCityActivity.measureListHeight(cityListView.a);
		cityListView.setAdapter(cityAdapter);
	
		//加入热门城市
		hotCityAdapter = new HotCityAdapter(getApplicationContext(), bean.getHost_city_list());
		hotCityGrid.setAdapter(hotCityAdapter);
		//得到GridView高度
		ChooseCityActivity.measureGridHeight(hotCityGrid);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_search_city:
			// The position indexes searchResults, which SearchTextWatcher sets and also hands to
			// searchAdapter, so the two lists line up.
			CityListBean.City item2 = (CityListBean.City) searchResults.get(position);
			Intent intent2 = new Intent();
			intent2.putExtra("city", item2);
			hideKeyboard();
			PreferenceUtils.saveData(context, "cityName", null, item2.getN());
			hideKeyboard();
			setResult(RESULT_OK, intent2);
			finish();
			break;
			
		case R.id.gv_head_hot_city:
			HotCityListBean item3 = (HotCityListBean) hotCityAdapter.getItem(position);
			// Copies the hot-city bean into a City, so every selection path returns the same extra
			// type under "city".
			CityListBean.City city = new CityListBean.City();
			city.setP(item3.p);
			city.setN(item3.n);
			city.setI(item3.i);
			PreferenceUtils.saveData(context, "cityName", null, city.getN());
			// 返回主 Activity
			Intent intent3 = new Intent();
			intent3.putExtra("city", city);
			hideKeyboard();
			setResult(RESULT_OK, intent3);
			finish();
			break;
		}
	}

	// 设置城市List的高度
	private static void measureListHeight(ListView lv) {
		// Makes the list as tall as all of its rows together. Each row is measured unconstrained,
		// and the dividers between rows are added: 3 rows of 40 px with a 1 px divider give 120 +
		// 1 * 2 = 122 px.
		ListAdapter listAdapter = lv.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight + lv.getDividerHeight() * (listAdapter.getCount() - 1);
		lv.setLayoutParams(params);
	}

	//设置组件GridView的高度
	private static void measureGridHeight(GridView gv) {
		// Sizes the grid to fit all of its rows. The requested column count and horizontal spacing
		// come from private GridView fields read by reflection. If reading them fails, the column
		// count falls back to getNumColumns, with a minimum of 1.
		ListAdapter listAdapter = gv.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int childCount = 0;
		int gvChildSpacing = 0;
		try {
			Class<?> cls = gv.getClass();
			Field mRequestedNumColumns = cls.getDeclaredField("mRequestedNumColumns");
			mRequestedNumColumns.setAccessible(true);
			childCount = (Integer) mRequestedNumColumns.get(gv);

			Field mRequestedHorizontalSpacing = cls.getDeclaredField("mRequestedHorizontalSpacing");
			mRequestedHorizontalSpacing.setAccessible(true);
			gvChildSpacing = (Integer) mRequestedHorizontalSpacing.get(gv);
		} catch (Exception e) {
			e.printStackTrace();
			if (childCount <= 0) {
				childCount = Math.max(1, gv.getNumColumns());
			}
		}
		int count = 0;
		// Rounds the row count up: 10 items in 4 columns gives 10 % 4 = 2 > 0, so 10 / 4 + 1 = 3
		// rows.
		if (listAdapter.getCount() % childCount > 0) {
			count = listAdapter.getCount() / childCount + 1;
		} else {
			count = listAdapter.getCount() / childCount;
		}
		for (int i = 0; i < count; i++) {
			View gvItem = listAdapter.getView(i, null, gv);
			gvItem.measure(0, 0);
			totalHeight += gvItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gv.getLayoutParams();
		// The horizontal spacing is added once between each pair of rows, so 3 rows add it twice.
		params.height = totalHeight + gvChildSpacing * (count - 1);
		gv.setLayoutParams(params);
	}

	//根据搜索文字查出所有满足的城市
	List<Object> filterCities(String s) {
		// Always returns a new list. Empty text gives an empty list. If the city data has not
		// arrived yet, a toast is shown and the list is also empty.
		List<Object> city = new ArrayList<Object>();

		if (null != cityAdapter) {
			List<Object> source = cityAdapter.getCities();
			if (TextUtils.isEmpty(s)) {
				city = new ArrayList<Object>();
			} else {
				for (Object group : source) {
					// Matches when getP() or getN() starts with the text. The match is
					// case-sensitive, and every entry from the adapter is cast to
					// CityListBean.City.
					if (((CityListBean.City) group).getP().startsWith(s) || ((CityListBean.City) group).getN().startsWith(s)) {
						city.add(group);
					}
				}
			}
		} else {
			Toast.makeText(this, "数据加载中，请稍后.", Toast.LENGTH_SHORT).show();
		}

		return city;
	}

	@Override
	protected void onDestroy() {
		// The keyboard is hidden before super.onDestroy tears the activity down.
		hideKeyboard();
		super.onDestroy();
	}
	
	//显示软键盘
	void showKeyboard(EditText editText)
	{
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	//城市列表点击事件
	@Override
	public void onCitySelected(int position) {
		// The position comes from CityAdapter and is resolved through that adapter's own getItem.
		CityListBean.City item1 = (CityListBean.City) cityAdapter.getItem(position);
		PreferenceUtils.saveData(context, "cityName", null, item1.getN());
		
		//返回主Activity
		Intent intent1 = new Intent();
		intent1.putExtra("city", item1);
		setResult(RESULT_OK, intent1);
		finish();
	}
	
}
