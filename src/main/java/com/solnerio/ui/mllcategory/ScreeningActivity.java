/*
 * Shows the first level of the goods filter as a list of property categories, and applies the
 * choice returned for each row through onActivityResult. Each returned code goes into filterMaps,
 * keyed by the row position read from the cache. Its display name is stored under the same
 * position in the cached "filterobject" map. On confirm, names and code maps saved by earlier
 * confirms are merged in, and the codes are parsed into a category and filter tokens.
 * joinFilterCodes orders the tokens, and the resulting list path is sent as a local broadcast
 * before the screen closes.
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.CommonAdapter;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.contentprovider.mllcategory.module.GoodPositionUrlBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 *         筛选第一层页面
 */

public class ScreeningActivity extends BaseActivity implements View.OnClickListener{

	private GestureDetector gestureDetector;// 手势动作
	private ListView filterList;// 属性列表
	private TextView clearButton;
	private TextView cancelButton;
	private TextView confirmButton;

	/**
	 * This is the only request code onActivityResult acts on; results that carry any other code
	 * are ignored.
	 */
	private static final int REQUEST_FILTER=2;

	CommonAdapter<PropertyListBean> filterAdapter;//属性类别适配器

	// 数据部分
	private final List<PropertyListBean> selectedItems=new ArrayList<PropertyListBean>();
	/**
	 * The cache carries filter state under the keys "position", "filterobject", "filterobjecttwo"
	 * and "GoodsURL".
	 */
	MLLCache cache;

	//过滤条件
	private String positionUrl;// 传入的url
	private String category;  // 类别名字

	// 手势滑动事件
	private final GestureDetector.OnGestureListener gestureListener = new ScreeningFlingListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mll_screening_dialog_activity);
		cache=MLLCache.get(this);
		// A missing extra becomes an empty string, so the later contains and equals calls on
		// positionUrl always have a value.
		if (getIntent().getStringExtra("postionURl") != null) {
			positionUrl = getIntent().getStringExtra("postionURl");
		} else {
			positionUrl = "";
		}
		// initParams must run before initListeners, which attaches the adapter that initParams
		// creates. The incoming selected items are added before that attach.
		initViews();
		initParams();
		@SuppressWarnings("unchecked")
		ArrayList<PropertyListBean> goodsModules=(ArrayList<PropertyListBean>)getIntent().getSerializableExtra("goodslistModule");
		if(goodsModules!=null) {
			selectedItems.addAll(goodsModules);
		}
		initListeners();
		// 手势滑动
		gestureDetector = new GestureDetector(this, gestureListener);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the window goes to the gesture detector, and its return value decides
		// whether the event counts as handled.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void initParams() {
		super.initParams();
		// reset starts false on each creation, so a Clear only affects confirms made in the same
		// instance.
		reset=false;
		filterAdapter=new PropertyListAdapter(this,this,selectedItems,R.layout.mll_screening_item);
	}

	@Override
	protected void initViews() {
		super.initViews();
		filterList=(ListView)findViewById(R.id.filtrate_list_id);
		clearButton=(TextView)findViewById(R.id.clear_id);
		cancelButton=(TextView)findViewById(R.id.text_cancel);
		confirmButton=(TextView)findViewById(R.id.confirm_text);
	}

	@Override
	protected void initListeners() {
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		filterList.setOnItemClickListener(new ScreeningItemClickListener(this));
		filterList.setAdapter(filterAdapter);
	}

	@SuppressLint("UseSparseArrays")
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && REQUEST_FILTER == requestCode) {
			String  code=data.getStringExtra("com.solnerio.zxcategoryvalueurl");
			if (cache == null) {
				cache=MLLCache.get(this);
			}
			// The row position is read from the cache and defaults to 0 when absent.
			Integer position=(Integer)cache.getAsObject("position");
			if(position==null) position=0;
			Map<Integer,String> map=new HashMap<Integer, String>();
			map.put(position, code);
			// Walking backwards, any map in filterMaps whose keys include this position is emptied
			// and removed before the new one-entry map is appended.
			if(filterMaps.size()>0){
				for (int i = filterMaps.size()-1; i >=0; i--) {
					Map<Integer, String> items=filterMaps.get(i);
					Set<Integer> iteKeys=items.keySet();
					for (Integer int1 : iteKeys) {
						if(items.containsKey(position)){
							items.remove(int1);
							filterMaps.remove(items);
						}
					}
				}
			}
			filterMaps.add(map);

			String goodsname=data.getStringExtra("goodsname");
			//记录父类选中的状态
			Intent intent = new Intent();
			intent.putExtra("com.solnerio.zxcategoryvalueurl", code);
			// The result is set now but is only delivered when this screen finishes.
			setResult(RESULT_OK,intent);
			// The row's display name is stored in the cached "filterobject" map under the same
			// position. A missing map is started fresh.
			HashMap<Integer,String> items=(HashMap<Integer,String>)cache.getAsObject("filterobject");
			if(items==null) items=new HashMap<Integer, String>();
			items.put(position,goodsname);
			cache.put("filterobject", items);
			filterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_cancel:
				finish();
				break;
			case R.id.confirm_text:
				// Names from earlier confirms ("filterobjecttwo") fill in positions not chosen
				// this time, and the merged map becomes the new "filterobjecttwo". If nothing was
				// chosen this time, "filterobject" is null and nothing is merged or saved.
				HashMap<Integer,String> items=(HashMap<Integer,String>)cache.getAsObject("filterobject");
				HashMap<Integer,String> items2=(HashMap<Integer,String>)cache.getAsObject("filterobjecttwo");
				if(items2!=null){
					Set<Integer> iteKeys=items2.keySet();
					for (Integer int1 : iteKeys) {
						if(!(items == null) && items.containsKey(int1)==false){
							items.put(int1,items2.get(int1));
						}
					}
				}

				if(!(items==null)){
					cache.put("filterobjecttwo",items);
				}

				// Code maps saved by earlier confirms are added to filterMaps for each key that
				// ListUtils.containsKey does not report as present. Without saved maps, a fresh
				// bean is created so it can be stored below.
				GoodPositionUrlBean goodPositionUrl  = (GoodPositionUrlBean)cache.getAsObject("GoodsURL");
				if(goodPositionUrl !=null && goodPositionUrl .urllist !=null && goodPositionUrl.urllist .size() > 0){
					List<Map<Integer, String>> list = goodPositionUrl.urllist;
					Map<Integer, String> map = null;
					for (int i = 0; i < list.size(); i++) {
						map = list.get(i);
						Set<Integer> it = map.keySet();
						for (Integer int1 : it) {
							if (filterMaps.size() > 0) {
								if (!ListUtils.containsKey(int1.intValue(), filterMaps)) {
									filterMaps.add(map);
								}
							} else {
								filterMaps.add(map);
							}
						}
					}
				} else {
					goodPositionUrl  = new GoodPositionUrlBean();
				}

				// Each code is split on "/". For example, "/cat/list-b12-s3" gives category "cat"
				// and the string "list-b12-s3", whose pieces after the first ("b12" and "s3") are
				// collected. Empty codes are skipped. Because the loop walks backwards, category
				// comes from the map at index 0.
				List<String> categoryUrl = new ArrayList<String>();
				if(filterMaps.size()>0){
					Map<Integer, String> codes=null;
					for (int i = filterMaps.size()-1; i >=0; i--) {
						codes = filterMaps.get(i);
						Set<Integer> it=codes.keySet();
						for (Integer int1 : it) {
							String code=codes.get(int1);
							if(!"".equals(code)){
								String urlCode = code.split("/")[2];
								category = code.split("/")[1];
								categoryUrl.addAll(Arrays.asList(urlCode.split("-")).subList(1, urlCode.split("-").length));
							}
						}
					}
				}

				String url="";
				System.err.println("http://www.shop.example/solr_api/newjson");

				// When there are tokens and no pending clear, the path becomes "/" + category +
				// "/list-" + the joined tokens. An empty positionUrl leaves url empty.
				if(categoryUrl.size()>0 && !reset){
					String filterCodes=joinFilterCodes(categoryUrl);
					if(positionUrl!=null&&!positionUrl.equals("")){
						// If the incoming URL has a "-o" part, the three characters before its
						// last "/" are carried over. For example, "/abc/list-b1-o2/" keeps "-o2",
						// giving "/cat/list-b12-s3-o2".
						if (positionUrl.contains("list") && positionUrl.contains("-o")) {
							int strat = positionUrl.lastIndexOf("/") - 3;
							int end = positionUrl.lastIndexOf("/");
							String change = positionUrl.substring(strat, end);
							url = "/" + category + "/" + "list-" + filterCodes + change;
						} else {
							url="/" + category + "/" + "list-" + filterCodes;
						}
					}
				}else{
					// When there are no tokens, or after Clear, filterMaps is replaced with an
					// empty list and the filter part is cut out of the incoming URL.
					filterMaps.clear();
					filterMaps=new ArrayList<Map<Integer,String>>();
					url=positionUrl;
					if(categoryUrl.size()==0 || reset){
						// The text between "list" and the last "-o" is removed, so
						// "/abc/list-b1-o2/" becomes "/abc/list-o2/".
						if (positionUrl.contains("list") && positionUrl.contains("-o") ){
							int start = positionUrl.indexOf("list")+4;
							int end = positionUrl.lastIndexOf("-o");
							if (start!=-1&&end!=-1){
								String str=positionUrl.substring(start,end);
								url=positionUrl.replace(str,"");
							}
						} else if (positionUrl.contains("list")) {
							// Without "-o", everything from the character before "list" onward is
							// removed, so "/abc/list-b1" becomes "/abc".
							int start = positionUrl.indexOf("list")-1;
							int end = positionUrl.length();
							if (start!=-1&&end!=-1){
								String str=positionUrl.substring(start,end);
								url=positionUrl.replace(str,"");
							}
						}
					}
					// The cached name maps are reset to empty maps and the saved code maps are
					// dropped. "GoodsURL" is written again below with the new empty list.
					cache=MLLCache.get(this);
					HashMap<Integer,String> items3=new HashMap<Integer, String>();
					cache.put("filterobject", items3);
					HashMap<Integer,String> items4=new HashMap<Integer, String>();
					cache.put("filterobjecttwo", items4);
					cache.remove("GoodsURL");
				}
				System.out.println(url);
				// The bean's old list is emptied and replaced by filterMaps, so the cached
				// "GoodsURL" holds the code maps behind this URL.
				if(goodPositionUrl.urllist !=null){
					goodPositionUrl.urllist .clear();
				}
				goodPositionUrl.urllist =filterMaps;
				cache.put("GoodsURL",goodPositionUrl);
				// The intent goes through LocalBroadcastManager, so only receivers registered in
				// this app for this action get the URL and the clear flag.
				Intent intent = new Intent();
				intent.putExtra("com.solnerio.zxcategoryvalueurl", url);
				intent.putExtra("isClicked", clicked);
				intent.setAction("com.solnerio.zxgoodlist.filter.action");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				finish();
				break;
			case R.id.clear_id:
				// Clear only resets cached state and sets the reset and clicked flags. The URL is
				// rebuilt on the next confirm, where reset forces the stripping branch and clicked
				// is sent as "isClicked".
				cache.remove("filterobject");
				cache.remove("filterobjecttwo");
				GoodPositionUrlBean goodPositionUrl3=new GoodPositionUrlBean();
				goodPositionUrl3.urllist=new ArrayList<Map<Integer,String>>();
				cache.put("GoodsURL",goodPositionUrl3);
				filterAdapter.notifyDataSetChanged();
				reset=true;
				clicked=true;
				break;
		}
	}

	/**
	 * 按前缀分组合并筛选码，用“-”连接
	 * @param codes  筛选码
	 * @return 合并后的筛选码
	 */
	private String joinFilterCodes(List<String> codes){
		List<List<String>> result=new ArrayList<List<String>>();
		// 各前缀的筛选码，按固定顺序拼接
		List<String> b=new ArrayList<String>();
		List<String> s=new ArrayList<String>();
		List<String> m=new ArrayList<String>();
		List<String> p1=new ArrayList<String>();
		List<String> n=new ArrayList<String>();
		List<String> x=new ArrayList<String>();
		List<String> c=new ArrayList<String>();
		List<String> r=new ArrayList<String>();
		List<String> d=new ArrayList<String>();
		List<String> l=new ArrayList<String>();
		List<String> a1=new ArrayList<String>();
		List<String> a2=new ArrayList<String>();
		List<String> p=new ArrayList<String>();
		List<String> o=new ArrayList<String>();
		List<String> t=new ArrayList<String>();

		// Codes are sorted into buckets by pattern and emitted in the fixed bucket order below,
		// keeping input order within each bucket. Codes that match no pattern are dropped. For
		// example, ["s3","b12","o2","b4"] gives "b12-b4-s3-o2", and an empty list gives an empty
		// string.
		for (int i = 0; i < codes.size(); i++) {
			String code=codes.get(i);
			if(Pattern.compile("b\\d+").matcher(code).matches()){
				b.add(code);
			}else if(Pattern.compile("s\\d+").matcher(code).matches()){
				s.add(code);
			}
			else if(Pattern.compile("m\\d+").matcher(code).matches()){
				m.add(code);
			}
			else if(Pattern.compile("\\d+_\\d+").matcher(code).matches()){
				p1.add(code);
			}
			else if(Pattern.compile("n\\d+").matcher(code).matches()){
				n.add(code);
			}
			else if(Pattern.compile("x\\d+").matcher(code).matches()){
				x.add(code);
			}else if(Pattern.compile("c\\d+").matcher(code).matches()){
				c.add(code);
			}
			else if(Pattern.compile("r\\d+").matcher(code).matches()){
				r.add(code);
			}else if(Pattern.compile("d\\d+").matcher(code).matches()){
				d.add(code);
			}
			else if(Pattern.compile("l\\d+").matcher(code).matches()){
				l.add(code);
			}else if(Pattern.compile("a1").matcher(code).matches()){
				a1.add(code);
			}
			else if(Pattern.compile("a2").matcher(code).matches()){
				a2.add(code);
			}else if(Pattern.compile("p\\d+").matcher(code).matches()){
				p.add(code);
			}
			else if(Pattern.compile("o\\d+").matcher(code).matches()){
				o.add(code);
			}else if(Pattern.compile("t\\d+").matcher(code).matches()){
				t.add(code);
			}
		}
		if(b.size()>0) result.add(b);
		if(s.size()>0) result.add(s);
		if(m.size()>0) result.add(m);
		if(p1.size()>0) result.add(p1);
		if(n.size()>0) result.add(n);
		if(x.size()>0) result.add(x);
		if(c.size()>0) result.add(c);
		if(r.size()>0) result.add(r);
		if(d.size()>0) result.add(d);
		if(l.size()>0) result.add(l);
		if(a1.size()>0) result.add(a1);
		if(a2.size()>0) result.add(a2);
		if(p.size()>0) result.add(p);
		if(o.size()>0) result.add(o);
		if(t.size()>0) result.add(t);
		System.out.println(result);
		String url="";
		for (List<String> clist : result) {
			for (String string : clist) {
				url+=string+"-";
			}
		}
		// This drops the trailing "-" left by the loop.
		if(url.length()>0) {
			url=url.substring(0, url.length()-1);
		}
		System.out.println(url);

		return url;
	}

	/**
	 * The public method with a single View parameter matches the signature Android uses for layout
	 * onClick handlers.
	 */
	public void finishUi(View v) {
		finish();
	}


	// 是否点过清除
	boolean clicked;

	/**
	 * Holds one single-entry map per chosen row, from row position to raw filter code. It is
	 * replaced by a new empty list when a confirm ignores the filters.
	 */
	private List<Map<Integer, String>> filterMaps = new ArrayList<Map<Integer, String>>();
	/**
	 * While true, confirm ignores the collected codes and strips the filters from the incoming
	 * URL.
	 */
	boolean reset=false;
}
