/*
 * Runs the keyword search screen. Lookups go through HomeDataProvider, and each response arrives
 * in onSuccess tagged by a flag. A "0" response with category or keyword suggestions shows them in
 * a list; an empty one triggers a "chaifen" request whose split values fill a second list. Tapping
 * a suggestion opens GoodsListActivity directly. Tapping a split value or a history entry sets
 * chaifenPending, so a later empty response can open the goods list. History is kept in
 * LocalDatabase.
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.ui.category.CategoryListAdapter;
import com.solnerio.ui.category.KeywordAdapter;
import com.solnerio.ui.category.SearchKeyAdapter;
import com.solnerio.apis.mllcategory.bean.SearchKeyWordBean;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 商品搜索界面
 */
@SuppressLint("NewApi") public class SearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	/** 商品搜索信息列表视图 */
	ListView autoList;
	/** 缓存的商品搜索信息列表视图。 */
	ListView oldList;
	/**查询词拆分*/
	ListView chaifenList;
	/**自动输入框文本适配器 */
	private CategoryListAdapter autoAdapter;
	/**缓存的自动输入框文本适配器*/
	SearchKeyAdapter oldAdapter;
	/**查询词拆分适配器*/
	private KeywordAdapter chaifenAdapter;

	/** 清除历史区域 */
	View cleanLayout;
	/**缓存的搜索关键词*/
	LinearLayout oldLayout;
/** 搜索返回按钮。 */
	private View cancelView;
	/** 清除输入按钮*/
	View clearView;

	List<SearchKeyBean> keyBeans;
	/** 本地数据库*/
	LocalDatabase historyManager;
	/** 历史搜索text */
	TextView historyLabel;
	/**
	 * Starts empty for the suggestion adapter and is replaced by each "0" response's data, which
	 * may be null.
	 */
	private CatogyLisyByKeywordsBean keywordBean;
	/** 搜索数据Provider */
	private HomeDataProvider searchDb;
	/**搜索关键字输入框 */
	EditText inputEdit;

	/**
	 * keyword is what a suggestion tap saves to history. keyWord is the term most recently looked
	 * up and the one passed on to the goods list.
	 */
	String keyword;
	String keyWord;
	/**
	 * 查词词数据
	 */
	private ArrayList<String> analyseValues;
	/** 是否获取到拆词信息*/
	private boolean chaifenReceived;
	/**点击item时是否查询到查询属性*/
	boolean chaifenPending;
	/** 确定点击列表item时跳转的商品列表url*/
	String targetUrl;
	/**
	 * This flag tags keyword lookups, so onSuccess can tell their responses apart from "chaifen"
	 * ones.
	 */
	private final String flag = "0";
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		// initParams must run first, because initViews builds its adapters over keywordBean,
		// analyseValues and oldAdapter, which initParams creates.
		initParams();
		initViews();
		initListeners();
	}

	@Override protected void onResume()
	{
		super.onResume();
		// History is reloaded on each resume. When it is empty, the clear area is hidden and an
		// empty-state label is shown.
		oldAdapter.setKeys(historyManager.getSearchKeys());
		oldList.setAdapter(oldAdapter);
		if(oldAdapter.getCount()==0){
			cleanLayout.setVisibility(View.GONE);
			historyLabel.setText("暂无搜索记录");
		}else{
			historyLabel.setText("历史搜索");
		}
	}

	@Override protected void initListeners()
	{
		super.initListeners();
			oldList.setOnItemClickListener(this);
			autoList.setOnItemClickListener(this);
			chaifenList.setOnItemClickListener(this);
			cancelView.setOnClickListener(this);
			clearView.setOnClickListener(this);
	}

	@Override protected void initParams()
	{
		super.initParams();
		historyManager=LocalDatabase.getInstance();
		keyBeans = new ArrayList<SearchKeyBean>();
		keyBeans.addAll(historyManager.getSearchKeys());
		oldAdapter = new SearchKeyAdapter(getApplicationContext(), keyBeans);
		keywordBean=new CatogyLisyByKeywordsBean();
	    searchDb = new HomeDataProvider(getApplicationContext());
	    analyseValues=new ArrayList<String>();
	}

	@Override protected void initViews()
	{
		super.initViews();
		String hintText = getIntent().getStringExtra("hotWord");

		cancelView = findViewById(R.id.cancle_search);
		final Button clean=(Button)findViewById(R.id.del_old_data);
		historyLabel = (TextView)findViewById(R.id.textView1);
		cleanLayout=findViewById(R.id.ll_clean);
		inputEdit = (EditText)findViewById(R.id.input_edit);
		if (hintText != null) {
			inputEdit.setHint(hintText);
		}
		autoList = (ListView)findViewById(R.id.auto_list);
		autoAdapter = new CategoryListAdapter(this, keywordBean);
		autoList.setAdapter(autoAdapter);
		
		chaifenList=(ListView)findViewById(R.id.chaifen_list);
		chaifenAdapter=new KeywordAdapter(mContext, analyseValues);
		chaifenList.setAdapter(chaifenAdapter);
		oldLayout = (LinearLayout)findViewById(R.id.old_linearlayout);
		oldList = (ListView)findViewById(R.id.old_list);
		oldList.setAdapter(oldAdapter);
		clearView = findViewById(R.id.iv_clean);
		inputEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		inputEdit.addTextChangedListener(new SearchTextWatcher(this));
		clean.setOnClickListener(this);
	}

	@Override public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.cancle_search:
				hideKeyboard();
				finish();
				break;
			case R.id.iv_clean:
				inputEdit.setText("");
				break;
			case R.id.del_old_data:
				// Clears the stored keys, then refreshes the adapter from the now-empty store.
				historyManager.clearSearchKeys();
				oldAdapter.setKeys(historyManager.getSearchKeys());
				cleanLayout.setVisibility(View.GONE);
				historyLabel.setText("暂无搜索记录");
				break;
		}
	}


	@Override public void onSuccess(ResponseBean response)
	{
		super.onSuccess(response);
		// Both flag checks run on every response, and a response matches at most one of them.
		if (TextUtils.equals(response.flagId,flag)) {
			keywordBean = (CatogyLisyByKeywordsBean) response.data;
			// Suggestions exist when either the category list or the keyword list is non-empty.
			boolean hasItem =keywordBean!=null&& ((keywordBean.getCatogyList()!=null&&keywordBean.getCatogyList().size()>0)||
												 (keywordBean.getKeywordList()!=null&&keywordBean.getKeywordList().size()>0));
			if(hasItem){
				cleanLayout.setVisibility(View.GONE);
				oldList.setVisibility(View.GONE);
				oldLayout.setVisibility(View.GONE);
				autoList.setVisibility(View.VISIBLE);
				chaifenList.setVisibility(View.GONE);
				autoAdapter.setData(keywordBean);
			}else{
				// With no suggestions, a split of keyWord is requested. If a split reply has
				// already arrived, a tap is waiting and targetUrl is still null, the goods list
				// opens at once with keyWord and this screen closes.
				searchDb.getPromotions(keyWord, "chaifen", this);
				if(chaifenReceived&&chaifenPending&&targetUrl==null){
					Intent intent = new Intent(getApplicationContext(), GoodsListActivity.class);
					intent.putExtra("keyWord", keyWord);
					targetUrl="/category-9999/?keywords="+keyWord+"&from=c";
					intent.putExtra("categoryValue", keyWord);
					startActivity(intent);
					chaifenPending = false;
					cleanLayout.setVisibility(View.VISIBLE);
					oldList.setVisibility(View.VISIBLE);
					oldLayout.setVisibility(View.VISIBLE);
					chaifenList.setVisibility(View.GONE);
					autoList.setVisibility(View.GONE);
					autoAdapter.setData(keywordBean);
					finish();
				}
			}
		}if(TextUtils.equals(response.flagId,"chaifen")){
			chaifenReceived=true;
			analyseValues = ((SearchKeyWordBean)response.data).analyseValues;
			if(analyseValues!=null&&analyseValues.size()>0){
				cleanLayout.setVisibility(View.GONE);
				oldList.setVisibility(View.GONE);
				oldLayout.setVisibility(View.GONE);
				autoList.setVisibility(View.GONE);
				chaifenList.setVisibility(View.VISIBLE);
				chaifenAdapter.setItems(analyseValues);
				// Because "^[0-9]*$" is used with find, targetUrl is set only for an all-digit or
				// empty keyWord. Any other keyWord leaves targetUrl unchanged.
				Pattern pen=Pattern.compile("^[0-9]*$");
				if(pen.matcher(keyWord).find()){
					targetUrl="/category-9999/?keywords="+keyWord+"&from=c";
				}
			} else {
				// With no split values, targetUrl is set, which lets a later history tap open the
				// goods list directly.
				targetUrl="/category-9999/?keywords="+keyWord+"&from=c";
				chaifenList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 按关键词搜索请求。
	 * @param key 搜索关键词。
	 */
	void searchKeyword(String key) {
		// The response returns through onSuccess with flag "0"; this method does not navigate by
		// itself.
		searchDb.getGoodsByFlag(flag, key, this);
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId()) {
			case R.id.auto_list:
				SearchKeyBean keyBean = new SearchKeyBean();
				// Only non-blank text is saved, trimmed first. The goods list opens either way,
				// named after the tapped category or keyword entry.
				if(!"".equals(keyword.replaceAll("\\s*", ""))){
					keyword=keyword.trim();
					keyBean.key=keyword;
					keyBean.time = System.currentTimeMillis();
					historyManager.saveSearchKey(keyBean);
				} 
				//跳转商品列表。。。
				Intent intent = new Intent(getApplicationContext(), GoodsListActivity.class);
				Object bean =autoAdapter.getItem(position);
				if(bean != null && bean instanceof CatogyLisyByKeywordsBean.CatogyListBean){
					intent.putExtra("keyWord", ((CatogyLisyByKeywordsBean.CatogyListBean)bean).getName());
					intent.putExtra("categoryValue", ((CatogyLisyByKeywordsBean.CatogyListBean)bean).getName());
				}
				if(bean != null && bean instanceof CatogyLisyByKeywordsBean.KeywordList){
					intent.putExtra("keyWord", ((CatogyLisyByKeywordsBean.KeywordList)bean).getName());
					intent.putExtra("categoryValue", ((CatogyLisyByKeywordsBean.KeywordList)bean).getName());
				}
				startActivity(intent);
				finish();
				break;
			case R.id.chaifen_list:
				// chaifenPending marks that this tap is waiting for the lookup response. The
				// chosen value becomes keyWord and is saved to history.
				chaifenPending = true;
				keyWord = analyseValues.get(position);
				searchKeyword(analyseValues.get(position));
				SearchKeyBean keyBean2 = new SearchKeyBean();
				keyBean2.key=keyWord;
				keyBean2.time = System.currentTimeMillis();
				historyManager.saveSearchKey(keyBean2);
				break;
			case R.id.old_list:
				// The entry is put into the input box and looked up. If an earlier response
				// already set targetUrl, the goods list opens now without waiting for the new one.
				inputEdit.setText(oldAdapter.getKey(position).key);
                keyWord = oldAdapter.getKey(position).key;
                chaifenPending = true;
                searchKeyword(oldAdapter.getKey(position).key);
                if(targetUrl!=null){
                	Intent searchIntent=new Intent(getApplicationContext(), GoodsListActivity.class);
                    searchIntent.putExtra("keyWord", keyWord);
                    searchIntent.putExtra("categoryValue", keyWord);
                    startActivity(searchIntent);
                    finish();
                }
				break;
		}
	}
}
