/*
 * Shows the signed-in user's collected goods as a pullable list that can be filtered and shared,
 * with a bottom bar for selection totals. Each request to CollectManager carries a flag string,
 * and its response returns to onSuccess, which branches on that flag. A list response is grouped
 * into time buckets and stored in collectItems. A follow-up "getGoodsInfosById" request then
 * returns category and style rows plus goods details, which drive the two filter popups and the
 * adapter's visible items. Selected goods ids are stored in LocalDatabase under a key derived from
 * the device id, so the selection can be restored after each reload.
 */
package com.solnerio.ui.mllcollect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.collect.adapter.CollectListAdapter;
import com.solnerio.adapter.PopupListAdapter;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsResBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllcollect.CollectManager;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.contentprovider.mllcollect.bean.ResponsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.sdk.widget.pullableview.PullableUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.utils.BitmapScaler;
import com.solnerio.utils.DateFormatter;
import com.solnerio.utils.DeviceInfoUtils;
import com.solnerio.utils.ListSortUtils;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.AutoScaleTextView;
import com.solnerio.views.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code checked in onActivityResult; that branch re-queries the collect state of
	 * goodsId.
	 */
	private final int REQUEST_CHECK_COLLECT = 291;
	/**
	 * Request code for LoginActivity; a result for it resets the filters and reloads from the
	 * first page.
	 */
	private final int REQUEST_LOGIN = 292;
	/**
	 * Page number that every full reload resets currentPage to.
	 */
	private final int initialPage = 1;
	/**
	 * Request code for the scanner; only a RESULT_OK result is read as a scan.
	 */
	private final int REQUEST_SCAN = 3;
	/**
	 * Number of goods asked for in each list request.
	 */
	private final int pageSize = 50;

	int currentPage = 1;
	Context context;
	private RecyclerView goodsList;
	private LinearLayout emptyLayout;

	CollectListAdapter goodsAdapter;
	/**
	 * The full grouped list from the server; goodsAdapter.items holds the filtered subset of it,
	 * built by filterCollectItems.
	 */
	List<MyCollectListBean> collectItems = new ArrayList<MyCollectListBean>();
	/**
	 * Kept in step with deletions: a successful delete removes selectedItem from it.
	 */
	List<MyCollectListBean> pendingItems = new ArrayList<MyCollectListBean>();

	/**
	 * 底部栏
	 */
	LinearLayout bottomLayout;
	/**
	 * 全选按钮.
	 */
	Button checkAllButton;
	/**
	 * 总数.
	 */
	TextView countText;
	/**
	 * 总价.
	 */
	TextView totalPriceText;

	View unloginLayout;
	private LinearLayout tipsLayout;
	private TranslateAnimation hideAnimation;
	private View unloginWaveImage;

	/**
	 * 筛选和排序.
	 */
	private PopupWindow compositePopup;
	private PopupWindow filtratePopup;
	ImageView compositeArrow;
	ImageView filtrateArrow;
	TextView compositeText;
	TextView filtrateText;
	List<MyRowsBean> styleRows;
	List<MyRowsBean> categoryRows;
	MyRowsBean selectedCategory;
	MyRowsBean selectedStyle;
	private PopupListAdapter compositeAdapter;
	private PopupListAdapter filtrateAdapter;
	/** 筛选方式. */
	int filterMode = 0;

	/** 全选 */
	boolean allSelected = false;
	/** 删除模式 */
	boolean deleteMode = false;

	private ShareHelper shareHelper;

	/** 保留当前选中条目 */
	MyCollectListBean selectedItem;
	/** 本地保存选中商品所用的设备标识 */
	String deviceKey;
	/**
	 * Goods id from the last scan, used by the check-collect request and by containsCollected.
	 */
	String goodsId;

	/**
	 * Last list response; its lists field is read by updateEmptyState and by the load-more branch.
	 */
	ResponsBean response;
	CollectManager collectApi;

	/** 分享弹出框 */
	private PopupWindow sharePopup;
	/* 选项弹出框 */
	PopupWindow optionPopup;
	/* 添加关注模式的那个布局 */
	LinearLayout addModeLayout;
	/* 删除关注模式的那个布局 */
	LinearLayout deleteModeLayout;
	PullableLayout pullableLayout;

	@SuppressLint("HandlerLeak")
	final Handler handler = new CollectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		collectApi = new CollectManager();
		initViews();
		initParams();
		initListeners();
		loadCollectList();
	}

	/**
	 * Shows a loading dialog and requests the current page; the result arrives in onSuccess under
	 * "getCollectGoodsList". Offline, only a toast is shown and nothing is requested.
	 */
	private void loadCollectList() {
		if (NetWorkUtils.isConnected(context)) {
			LoadingDialog.showLoading(this, "", false);
			collectApi.requestGoodsList(currentPage, pageSize,
					"getCollectGoodsList", this);
		} else {
			Toast.makeText(context, "您的网络不是很流畅哦！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Set to the activity here so getDeviceKey in initParams runs with it before initParams
		// switches to the application context.
		context = this;
		// 标题栏
		View titleView = findViewById(R.id.title_view);
		titleView.setBackgroundColor(getResources().getColor(R.color.white));
		TitleBar titleBar = new TitleBar(MyCollectActivity.this, titleView);

		// 筛选和排序.
		findViewById(R.id.composite_table_id).setOnClickListener(this);
		findViewById(R.id.filtrate_table_id).setOnClickListener(this);

		// 没有收藏.
		emptyLayout = (LinearLayout) findViewById(R.id.nothing_collection);
		LinearLayout layout_no_network = (LinearLayout) findViewById(R.id.no_network);
		goodsList = (RecyclerView) findViewById(R.id.gooods_list);
		goodsList.setHasFixedSize(true);
		goodsList.setLayoutManager(new LinearLayoutManager(this));
		goodsList.setItemAnimator(new DefaultItemAnimator());
		pullableLayout = (PullableLayout) findViewById(R.id.collect_list_pullable_layout);

		unloginLayout = findViewById(R.id.collect_unlogin_layout);
		findViewById(R.id.collect_login_button).setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.buttom_lin);
		checkAllButton = (Button) findViewById(R.id.check_all);

		countText = (TextView) findViewById(R.id.number);
		totalPriceText = (TextView) findViewById(R.id.total_price);

		// titleBar1 is the filter tab row, which updateEmptyState hides when the list is empty.
		titleBar1 = (LinearLayout) findViewById(R.id.ttile_bar);

		compositeText = (TextView) findViewById(R.id.composite_text_id);
		filtrateText = (TextView) findViewById(R.id.filtrate_text_id);
		compositeArrow = (ImageView) findViewById(R.id.composite_img_id);
		filtrateArrow = (ImageView) findViewById(R.id.filtrate_img_id);
		tipsLayout = (LinearLayout) findViewById(R.id.tips_Layoput);
		// Passing a null Integer and a null listener to setLeftButton leaves the left button
		// without an icon or action; the right button opens the scanner through
		// CollectScanClickListener.
		titleBar.setTitle(getResources().getString(R.string.collect))
				.setLeftButton((Integer) null, null)
				.setRightButton(getResources().getDrawable(R.drawable.public_header_qr),
						new CollectScanClickListener(MyCollectActivity.this));

		titleBar.getRightButton().getLayoutParams().width = ToolUtil.dip2px(context, 25);
		titleBar.getRightButton().getLayoutParams().height = ToolUtil.dip2px(context, 25);

		LinearLayout unloginLayout = (LinearLayout) findViewById(R.id.collect_unlogin_above_layout);
		TextView belowTextView = (TextView) findViewById(R.id.collect_unlogin_textbelove);
		// The auto-scaling text fills the remaining width of the row (width 0, weight 1), and
		// ShowTextCallback gets both views so the lower TextView can be set after the text has
		// been scaled.
		AutoScaleTextView autoView = new AutoScaleTextView(this);
		autoView.setChangedAfter(new ShowTextCallback(this, belowTextView,
				autoView));
		autoView.setText("后，您可以同步电脑和手机收藏夹中的商品.");
		autoView.setTextColor(getResources().getColor(
				R.color.comment_text_color));
		autoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		autoView.setSingleLine(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				0,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		unloginLayout.addView(autoView, lp);

		// The no-network banner is decided once, here, and is not rechecked on later reloads.
		if (NetWorkUtils.isConnected(this)) {
			layout_no_network.setVisibility(View.GONE);
		} else {
			layout_no_network.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		pullableLayout.setOnRefreshListener(new PullRefreshListener(this));
		checkAllButton.setOnClickListener(this);
	}

	/**
	 * 更新底部栏全选按钮的状态。
	 */
	final void updateBottomBar() {
		// With no selection, the tip slides away only if the bar was showing, and the stored
		// selection for this device is dropped. Otherwise the bar is shown, and the check-all
		// state is set when every collected item is selected.
		if (goodsAdapter.getSelectedIds().size() == 0) {
			if (bottomLayout.getVisibility() == View.VISIBLE) {
				tipsLayout.startAnimation(hideAnimation);
			}
			bottomLayout.setVisibility(View.GONE);
			if (deviceKey != null)
				LocalDatabase.getInstance().deleteCollects(deviceKey);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			if (goodsAdapter.getSelectedIds().size() == collectItems.size()) {
				allSelected = true;
				checkAllButton
						.setBackgroundResource(R.drawable.my_collection_selected);
			}
		}
		updateListMargin();
	}

	/**
	 * 取设备号中下划线之后的部分，把每个字符的编码拼接起来。
	 */
	private String getDeviceKey() {
		String deviceId = DeviceInfoUtils.getDeviceId2(context);
		char[] charAttr = deviceId.substring(deviceId.indexOf("_") + 1,
				deviceId.length()).toCharArray();
		StringBuilder sb = new StringBuilder();
		for (char c : charAttr) {
			sb.append((int) c);
		}
		Log.e("sb.toString()", sb.toString());
		return sb.toString();
	}

	@Override
	protected void initParams() {
		super.initParams();
		Log.e("deviceId", DeviceInfoUtils.getDeviceId2(context));
		deviceKey = getDeviceKey();
		// From here on, context is the application context; deviceKey has already been computed
		// with the activity.
		context = this.getApplicationContext();
		shareHelper = new ShareHelper(this);
		TranslateAnimation showAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		showAnimation.setDuration(200);
		TranslateAnimation hideAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		hideAnimation.setDuration(200);
		// The field hideAnimation slides tipsLayout down by its own height over 200 ms;
		// updateBottomBar plays it when the bottom bar closes.
		this.hideAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		this.hideAnimation.setDuration(200);
		showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(200);
		LocalDatabase localDb = LocalDatabase.getInstance();
		// The adapter is bound to the collectItems list that exists now. Later responses replace
		// collectItems, and filterCollectItems sets the adapter's items directly.
		goodsAdapter = new CollectSelectAdapter(MyCollectActivity.this, this,
				collectItems, localDb);
		goodsList.setAdapter(goodsAdapter);
	}

	/**
	 * Sorts items into four groups by how long ago they were added: today, yesterday, within three
	 * days, and older. Each group is sorted, its first item is flagged as a header, and the groups
	 * are joined in that order. Example: with today=100, daysElapsed(1)=200 and
	 * daysElapsed(3)=400, an item 150 old goes to the yesterday group and one 500 old to the last
	 * group. add_time must parse as a long.
	 */
	List<MyCollectListBean> groupByTime(List<MyCollectListBean> list) {
		List<MyCollectListBean> todayList = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> yesterdayList = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> threeDaysList = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> oneMonthList = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> resList = new ArrayList<MyCollectListBean>();
		for (MyCollectListBean resultsBean : list) {
			// 收藏时间
			long timestamp = Long.parseLong(resultsBean.add_time);
			long now = DateFormatter.currentTime();
			long today = DateFormatter.todayElapsed();
			long yesterday = DateFormatter.daysElapsed(1);
			long threeDays = DateFormatter.daysElapsed(3);

			// Each item gets a one-letter type_order_by key before the groups are sorted: "a" to
			// "d" for the four named price types, "e" for any other type.
			switch (resultsBean.price_type.type) {
			case "团购价":
				resultsBean.type_order_by = "a";
				break;
			case "促销价":
				resultsBean.type_order_by = "b";
				break;
			case "特价":
				resultsBean.type_order_by = "c";
				break;
			case "包邮价":
				resultsBean.type_order_by = "d";
				break;
			default:
				resultsBean.type_order_by = "e";
				break;
			}

			// Cleared first so that only the first item of each group, set below, keeps a header
			// flag.
			resultsBean.haveHead = false;
			// An elapsed time of zero or less, such as an add_time later than now, also falls into
			// the today group.
			if (now - timestamp <= today) {
				todayList.add(resultsBean);

			} else if (today < now - timestamp
					&& now - timestamp <= yesterday) {
				yesterdayList.add(resultsBean);

			} else if (yesterday < now - timestamp
					&& now - timestamp <= threeDays) {
				threeDaysList.add(resultsBean);

			} else if (now - timestamp > threeDays) {
				oneMonthList.add(resultsBean);

			}
		}
		ListSortUtils.sort(oneMonthList);
		ListSortUtils.sort(threeDaysList);
		ListSortUtils.sort(yesterdayList);
		ListSortUtils.sort(todayList);
		if (todayList.size() > 0) {
			todayList.get(0).haveHead = true;
		}
		if (yesterdayList.size() > 0) {
			yesterdayList.get(0).haveHead = true;
		}
		if (threeDaysList.size() > 0) {
			threeDaysList.get(0).haveHead = true;
		}
		if (oneMonthList.size() > 0) {
			oneMonthList.get(0).haveHead = true;
		}

		resList.addAll(todayList);
		resList.addAll(yesterdayList);
		resList.addAll(threeDaysList);
		resList.addAll(oneMonthList);
		return resList;
	}

	/**
	 * 恢复全选,筛选和排序条件.
	 */
	private void refreshSelectionState() {
		// filterCollectItems also replaces the adapter's items and selected ids. The unlogin
		// prompt is shown only when the filtered list has items and no user is stored.
		List<MyCollectListBean> filteredItems = filterCollectItems();
		if (filteredItems.size() == 0
				|| LocalDatabase.getInstance().getUser() != null) {
			unloginLayout.setVisibility(View.GONE);
		} else {
			unloginLayout.setVisibility(View.VISIBLE);
		}
		updateListMargin();
		// The count is compared against collectItems, the unfiltered list, so the all state
		// reflects the whole collection rather than the filtered view.
		if (goodsAdapter.items.size() != 0
				&& goodsAdapter.selectedIds.size() == collectItems.size()) {
			allSelected = true;
			checkAllButton
					.setBackgroundResource(R.drawable.my_collection_selected);
		}
		updateTotals();
	}

	@Override
	public void onError(ResponseBean responseBean) {
		Toast.makeText(MyCollectActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
		// Both the refresh and the load-more indicators are closed, since the failed request may
		// have been either one; the success paths pass 0.
		pullableLayout.refreshFinish(1);
		pullableLayout.loadmoreFinish(1);
		super.onError(responseBean);
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		if (TextUtils.equals(responseBean.flagId, "getCollectGoodsList")) {
			// updateEmptyState replaces collectItems, and its result is checked so that goods
			// details are only requested when the list is non-empty. The adapter keeps its old
			// items until the details response runs filterCollectItems.
			if (updateEmptyState(responseBean)) {
				loadGoodsInfo();
			}

			if (goodsAdapter.items.size() != 0
					&& goodsAdapter.selectedIds.size() == collectItems.size()) {
				allSelected = true;
				checkAllButton
						.setBackgroundResource(R.drawable.my_collection_selected);
			}
		} else if (TextUtils.equals(responseBean.flagId, "refreshCollectGoods")) {
			pullableLayout.refreshFinish(0);
			if (updateEmptyState(responseBean)) {
				loadGoodsInfo();
			}

			if (goodsAdapter.items.size() != 0
					&& goodsAdapter.selectedIds.size() == collectItems.size()) {
				allSelected = true;
				checkAllButton
						.setBackgroundResource(R.drawable.my_collection_selected);
			}
		} else if (TextUtils.equals(responseBean.flagId,
				"getGoodsToCollectListMore")) {
			// A load-more response takes over collectItems with the new page. A copy of the full
			// collected list gets the page appended, and the merged set is grouped again.
			pullableLayout.loadmoreFinish(0);
			response = (ResponsBean) responseBean.data;
			List<MyCollectListBean> tempList = new ArrayList<MyCollectListBean>(collectItems);
			collectItems = response.lists;
			tempList.addAll(collectItems);
			// resultsBeans2 is a separate list, so clearing collectItems (now the page's list
			// object) does not empty it before it is copied back.
			List<MyCollectListBean> resultsBeans2 = groupByTime(tempList);
			collectItems.clear();
			collectItems.addAll(resultsBeans2);
			loadGoodsInfo();
			pullableLayout.loadmoreFinish(0);
		} else if (TextUtils.equals(responseBean.flagId, "getGoodsInfosById")) {
			UpdataGoodsResBean response23 = (UpdataGoodsResBean) responseBean.data;
			// Categories and styles are updated first because refreshSelectionState filters with
			// selectedCategory and selectedStyle, which these calls point at the new rows.
			updateCategories(response23);
			updateStyles(response23);
			refreshSelectionState();
			List<UpdataGoodsBean.RowsBean> rowsBeans = response23.listrows;
			if (rowsBeans.size() > 0) {
				// Each visible item takes the sold count, brand and style from the detail row with
				// the same goods_id; items with no matching row keep their old values.
				for (MyCollectListBean myCollectListBean : goodsAdapter.items) {
					for (UpdataGoodsBean.RowsBean rowsBean : rowsBeans) {
						if (myCollectListBean.goods_id
								.equals(rowsBean.goodsId)) {
							myCollectListBean.TotalSoldCount = rowsBean.TotalSoldCount;
							myCollectListBean.brand_name = rowsBean.brandName;
							myCollectListBean.style_name = rowsBean.styleName;
						}
					}
				}
			}
			goodsAdapter.notifyDataSetChanged();
		} else if (TextUtils.equals(responseBean.flagId, "delete")) {
			MessageBean response78 = (MessageBean) responseBean.data;
			// On error "0", selectedItem leaves both lists. The toast and the reload below run
			// whatever error holds.
			if (response78.error.equals("0")) {
				goodsAdapter.items.remove(selectedItem);
				pendingItems.remove(selectedItem);
				goodsAdapter.notifyDataSetChanged();
				if (goodsAdapter.items.size() == 0) {
					unloginLayout.setVisibility(View.GONE);
				}
			}
			Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
			// With nothing left, the filters return to their defaults. Otherwise the selected
			// filter row and row 0 both lose one from their counts, and the tab text shows the new
			// count.
			if (goodsAdapter.items.size() == 0) {
				filterMode = 0;
				selectedCategory = null;
				selectedStyle = null;
				if (compositeAdapter != null)
					compositeAdapter.setSelectedPosition(0);
				if (filtrateAdapter != null)
					filtrateAdapter.setSelectedPosition(0);
			} else {
				if (selectedStyle != null) {
					selectedStyle.number -= 1;
					styleRows.get(0).number -= 1;
					filtrateText.setText(selectedStyle.catName + "("
							+ selectedStyle.number + ")");
				}
				if (selectedCategory != null) {
					selectedCategory.number -= 1;
					categoryRows.get(0).number -= 1;
					compositeText.setText(selectedCategory.catName + "("
							+ selectedCategory.number + ")");
				}
			}
			// A full reload from the first page follows every delete response, bringing the counts
			// back in line with the server.
			currentPage = initialPage;
			collectApi.requestGoodsList(currentPage, pageSize,
					"getCollectGoodsList", this);
		}
	}

	/**
	 * The popup's adapter is stored as a tag on its content view, keyed by
	 * R.layout.list_popwindow. Nothing changes until the popup has been created and there are rows
	 * to show.
	 */
	private void updateCompositePopup(List<MyRowsBean> composites) {
		if (compositePopup != null && composites != null && composites.size() > 0) {
			compositeAdapter = (PopupListAdapter) compositePopup
					.getContentView().getTag(R.layout.list_popwindow);
			compositeAdapter.setItems(composites);
		}

	}

	private void updateFiltratePopup(List<MyRowsBean> composites) {
		if (filtratePopup != null && composites != null && composites.size() > 0) {
			filtrateAdapter = (PopupListAdapter) filtratePopup.getContentView()
					.getTag(R.layout.list_popwindow);
			filtrateAdapter.setItems(composites);
		}

	}

	/**
	 * Returns the position in list of the row with the same catName. It returns 0, the first row,
	 * when category is null or no row matches. Example: "B" in [All, A, B] gives 2.
	 */
	private int indexOfCategory(MyRowsBean catogory, List<MyRowsBean> list) {
		int index = 0;
		if (catogory != null) {
			index = -1;
			for (int i = 0; i < list.size(); i++) {
				if (catogory.catName.equals(list.get(i).catName)) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				index = 0;
			}
		}
		return index;
	}

	@Override
	public void onClick(View v) {
		// Only the two filter tabs use this 0 to 180 degree turn; rotateArrow turns the arrow
		// back.
		Animation rotateAnim = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		switch (v.getId()) {

		case R.id.designers_recommend: {//设计师推荐
			dismissOptionPopup();
			Intent intent = new Intent(MyCollectActivity.this,
					ArchitectRecommendActivity.class);
			// The selected item is handed to ArchitectRecommendActivity as an extra, so
			// MyCollectListBean must be serializable or parcelable.
			intent.putExtra("holdmyCollectListBean", selectedItem);
			startActivity(intent);
		}
		break;
		case R.id.share:// 分享到
			dismissOptionPopup();
			sharePopup = PopupHelper.createSharePopup(MyCollectActivity.this,
					this);
			sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.del_collect:// 删除关注
			deleteMode = true;
			deleteModeLayout.setVisibility(View.VISIBLE);
			addModeLayout.setVisibility(View.GONE);
			break;
		case R.id.add_collect:// 添加关注

			deleteMode = false;
			addModeLayout.setVisibility(View.VISIBLE);
			deleteModeLayout.setVisibility(View.GONE);
			break;
		case R.id.buttom_btn_lin:
			dismissOptionPopup();
			break;
		case R.id.share_mll_sale: {
			dismissSharePopup();
			Intent intent = new Intent(context, ShareMllServiceActivity.class);
			GoodsInfoModulebean goodsInfoModulebean = new GoodsInfoModulebean();
			goodsInfoModulebean.brand_name = selectedItem.brand_name;
			goodsInfoModulebean.style_name = selectedItem.style_name;
			goodsInfoModulebean.goods_id = selectedItem.goods_id;
			goodsInfoModulebean.goods_name = selectedItem.goods_name;

			// Every share path uses goods_thumb_576_382 when it is non-null and non-empty, and
			// goods_thumb otherwise.
			if (selectedItem.goods_thumb_576_382 != null
					&& !"".equals(selectedItem.goods_thumb_576_382)) {
				goodsInfoModulebean.goods_img = selectedItem.goods_thumb_576_382;
			} else {
				goodsInfoModulebean.goods_img = selectedItem.goods_thumb;
			}
			intent.putExtra("goodsInfoModulebean", goodsInfoModulebean);
			intent.putExtra("type", "goods_info_share");
			intent.putExtra("goodId", selectedItem.goods_id);
			// launchWithLogin is used instead of startActivity, so this share path goes through
			// the base class's login handling.
			launchWithLogin(intent);
		}

			break;
		case R.id.share_wx_circle:// 分享微信圈
			dismissSharePopup();
			if (selectedItem.goods_thumb_576_382 != null
					&& !"".equals(selectedItem.goods_thumb_576_382)) {
				// The shared link is the base address without its last character (the trailing
				// slash) followed by goods_link.
				shareHelper
						.shareWeixinCircle(
								"优选生活商城",
								selectedItem.goods_name,
								"http://www.shop.example/".substring(
										0,
										"http://www.shop.example/".length() - 1)
										+ selectedItem.goods_link,
								selectedItem.goods_thumb_576_382, context);
			} else {
				shareHelper
						.shareWeixinCircle(
								"优选生活商城",
								selectedItem.goods_name,
								"http://www.shop.example/".substring(
										0,
										"http://www.shop.example/".length() - 1)
										+ selectedItem.goods_link,
								selectedItem.goods_thumb, context);
			}
			break;
		case R.id.share_wx:// 分享微信
			dismissSharePopup();
			if (selectedItem.goods_thumb_576_382 != null
					&& !"".equals(selectedItem.goods_thumb_576_382)) {
				shareHelper
						.shareWeixin(
								"优选生活商城",
								selectedItem.goods_name,
								"http://www.shop.example/".substring(0,
										"http://www.shop.example/".length() - 1)
										+ selectedItem.goods_link,
								selectedItem.goods_thumb_576_382, context);
			} else {
				shareHelper
						.shareWeixin(
								"优选生活商城",
								selectedItem.goods_name,
								"http://www.shop.example/".substring(0,
										"http://www.shop.example/".length() - 1)
										+ selectedItem.goods_link,
								selectedItem.goods_thumb, context);
			}
			break;
		case R.id.share_qq:// 分享QQ
			dismissSharePopup();
			String shareUrl = "http://www.shop.example/".substring(0,
					"http://www.shop.example/".length() - 1)
					+ selectedItem.goods_link;
			String picUrl = null;
			if (selectedItem.goods_thumb_576_382 != null
					&& !"".equals(selectedItem.goods_thumb_576_382)) {
				picUrl = selectedItem.goods_thumb_576_382;
			} else {
				picUrl = selectedItem.goods_thumb;
			}
			String title = selectedItem.goods_name;
			String siteName = "优选生活商城";
			// Unlike the two shareWeixin calls, shareQq is not passed a context.
			shareHelper.shareQq(siteName, title, shareUrl, picUrl);
			break;
		case R.id.cancle_popview:
			// The bottom bar is shown again only when the adapter still holds selected ids.
			if (goodsAdapter.selectedIds.size() > 0) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			dismissSharePopup();
			break;
		case R.id.composite_table_id:
			rotateAnim.setDuration(200);
			rotateAnim.setFillAfter(true);
			compositeArrow.startAnimation(rotateAnim);
			// The popup is built the first time the tab is tapped after category rows have
			// arrived; until then a tap only turns the arrow.
			if (compositePopup == null && categoryRows != null
					&& categoryRows.size() > 0) {
				compositePopup = PopupHelper.createListPopup(
						MyCollectActivity.this, categoryRows,
						new FirstCategorySelectListener(MyCollectActivity.this));
				compositePopup
						.setOnDismissListener(new FirstCategoryDismissListener(
								MyCollectActivity.this));

			}
			if (filterMode != 1 && compositePopup != null && categoryRows != null
					&& categoryRows.size() > 0) {
				// 当前筛选方式不是1时，需要更新列表的选中项
				compositeAdapter = (PopupListAdapter) compositePopup
						.getContentView().getTag(R.layout.list_popwindow);

				compositeAdapter
						.setSelectedPosition(indexOfCategory(selectedCategory, categoryRows));
				compositeAdapter.notifyDataSetChanged();
			}
			if (compositePopup != null)
				compositePopup.showAsDropDown(findViewById(R.id.divide_line));
			break;
		case R.id.filtrate_table_id:

			rotateAnim.setDuration(200);
			rotateAnim.setFillAfter(true);
			filtrateArrow.startAnimation(rotateAnim);
			if (filtratePopup == null && styleRows != null
					&& styleRows.size() > 0) {

				filtratePopup = PopupHelper
						.createListPopup(MyCollectActivity.this, styleRows,
								new SecondCategorySelectListener(
										MyCollectActivity.this));
				filtratePopup
						.setOnDismissListener(new SecondCategoryDismissListener(
								MyCollectActivity.this));
			}
			// The same as the category tab, but for style rows, with mode 2 in place of 1.
			if (filterMode != 2 && filtratePopup != null && styleRows != null
					&& styleRows.size() > 0) {
				// 当前筛选方式不是2时，需要更新列表的选中项
				filtrateAdapter = (PopupListAdapter) filtratePopup
						.getContentView().getTag(R.layout.list_popwindow);
				filtrateAdapter
						.setSelectedPosition(indexOfCategory(selectedStyle, styleRows));
				filtrateAdapter.notifyDataSetChanged();
			}
			if (filtratePopup != null)
				filtratePopup.showAsDropDown(findViewById(R.id.divide_line));
			break;
		case R.id.collect_login_button:
			Intent loginIntent = new Intent(context, LoginActivity.class);
			startActivityForResult(loginIntent, REQUEST_LOGIN);
			break;
		case R.id.check_all:
			// 切换全选状态
			if (!allSelected) {
				allSelected = true;
				checkAllButton
						.setBackgroundResource(R.drawable.my_collection_selected);
				// The saved list replaces the previous selection, so the stored ids match every
				// collected item. Example: prices "12.50" and "3" give a total of 15.5.
				goodsAdapter.selectedIds.clear();
				BigDecimal totalPrice = BigDecimal.ZERO;
				// Selecting all covers every collected item, filtered or not. show_price must
				// parse as a number.
				for (MyCollectListBean bean : collectItems) {
					totalPrice = totalPrice.add(new BigDecimal(bean.show_price.trim()));
					goodsAdapter.selectedIds.add(bean.goods_id);
				}
				goodsAdapter.notifyDataSetChanged();
				bottomLayout.setVisibility(View.VISIBLE);
				countText.setText("共" + collectItems.size() + "件,");
				totalPriceText.setText("￥" + totalPrice.doubleValue() + "元");
				LocalDatabase.getInstance().saveCollects(goodsAdapter.selectedIds,
						deviceKey);

			} else {// 底部栏不在全选.
				allSelected = false;
				checkAllButton
						.setBackgroundResource(R.drawable.my_collection_unselected);
				goodsAdapter.getSelectedIds().clear();
				goodsAdapter.notifyDataSetChanged();
				bottomLayout.setVisibility(View.GONE);
				updateListMargin();
				// Deselecting all clears both the adapter's ids and the stored ids for this
				// device.
				LocalDatabase.getInstance().deleteCollects(deviceKey);
			}
			break;
		}
	}

	/**
	 * 关闭选项弹出框。
	 */
	private void dismissOptionPopup() {
		// The field is set to null after dismissing, so a later call does nothing and onKeyDown
		// sees no popup.
		if (optionPopup != null) {
			optionPopup.dismiss();
			optionPopup = null;
		}
	}

	private void dismissSharePopup() {
		if (sharePopup != null) {
			sharePopup.dismiss();
			sharePopup = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the option popup showing closes it; its dismiss listener sends the delete when
		// deleteMode is set. Repeated key events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (optionPopup != null && optionPopup.isShowing()) {
				dismissOptionPopup();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs only in delete mode and unfollows selectedItem by its rec_id; the result comes back in
	 * onSuccess under "delete".
	 */
	private void deleteCollect() {
		if (deleteMode) {
			LoadingDialog.showLoading(context, "正在删除收藏…", true);
			String rec_id = selectedItem.rec_id;
			collectApi.requestUncollect(rec_id, "delete", this);
		}
	}

	/**
	 * Turns an arrow from 180 back to 360 degrees over 200 ms; fillAfter keeps the final angle.
	 */
	void rotateArrow(View arrow) {
		Animation rotateAnim = new RotateAnimation(180, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnim.setDuration(200);
		rotateAnim.setFillAfter(true);
		arrow.startAnimation(rotateAnim);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful scan stores goodsId. A scan that is cancelled falls through to the
		// last branch, which reloads the list.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCAN) {
			String result = data.getStringExtra("result");
			goodsId = new ShareScanHandler(this).handleScanResultForResult(result);
		} else if (requestCode == REQUEST_CHECK_COLLECT) {
			SecurityCodeBean securityCodeBean = LocalDatabase.getInstance()
					.getUser();
			String userId = null;
			// userId stays null when no user is stored or the stored user has no id; the request
			// is sent either way.
			if (securityCodeBean != null && securityCodeBean.user_id != null) {
				userId = securityCodeBean.user_id;
			}
			collectApi.requestCollectItems(goodsId, userId, "checkCollect",
					new CollectDeleteCallback(this));
		} else if (requestCode == REQUEST_LOGIN) {
			// After a login attempt, a broadcast asks other screens to refresh, the filters are
			// cleared, and the first page is reloaded.
			sendBroadcast(new Intent(
					"com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh"));
			filterMode = 0;
			selectedCategory = null;
			selectedStyle = null;
			currentPage = initialPage;
			collectApi.requestGoodsList(currentPage, pageSize,
					"getCollectGoodsList", this);
		} else {
			currentPage = initialPage;
			collectApi.requestGoodsList(currentPage, pageSize,
					"getCollectGoodsList", this);
		}
	}

	/**
	 * True only if some entry is marked collected ("1") and has the same goods id as the last
	 * scan; a null or empty list gives false.
	 */
	final boolean containsCollected(List<JsonBean.MyJson> list) {
		if (list != null && list.size() > 0) {
			for (JsonBean.MyJson json : list) {
				if (TextUtils.equals("1", json.is_collect)
						&& TextUtils.equals(goodsId, json.goods_id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The list's bottom margin keeps the last rows above the overlays. The unlogin layout adds its
	 * height minus the wave image's height, and the bottom bar adds 60dp. Example: a 120px layout
	 * and a 20px wave give 100; with the bar also visible and 60dp as 180px, the margin is 280. An
	 * INVISIBLE view matches no branch and leads to 0.
	 */
	final void updateListMargin() {
		if (unloginWaveImage == null) {
			unloginWaveImage = findViewById(R.id.collect_unlogin_wave_image);
		}
		int margin = BitmapScaler.measureHeight(unloginLayout) - BitmapScaler
				.measureHeight(unloginWaveImage);
		if (bottomLayout.getVisibility() == View.VISIBLE
				&& unloginLayout.getVisibility() == View.VISIBLE) {
			((RelativeLayout.LayoutParams) goodsList.getLayoutParams())
					.setMargins(0, 0, 0,
							margin + ToolUtil.dip2px(context, 60));
		} else if (bottomLayout.getVisibility() == View.VISIBLE
				&& unloginLayout.getVisibility() == View.GONE) {
			((RelativeLayout.LayoutParams) goodsList.getLayoutParams())
					.setMargins(0, 0, 0, ToolUtil.dip2px(context, 60));
		} else if (bottomLayout.getVisibility() == View.GONE
				&& unloginLayout.getVisibility() == View.VISIBLE) {
			((RelativeLayout.LayoutParams) goodsList.getLayoutParams())
					.setMargins(0, 0, 0, margin);
		} else {
			((RelativeLayout.LayoutParams) goodsList.getLayoutParams())
					.setMargins(0, 0, 0, 0);
		}
		goodsList.requestLayout();
	}

	private List<MyCollectListBean> filterCollectItems() {
		List<MyCollectListBean> result = new ArrayList<MyCollectListBean>();
		List<MyCollectListBean> tempCategories = new ArrayList<MyCollectListBean>();
		// A filter row with no goodsIds leaves the list unfiltered, as the all row does; the
		// category filter runs first, then the style filter on its result.
		if (selectedCategory != null) {
			if (selectedCategory.goodsIds.size() == 0) {
				tempCategories.addAll(collectItems);
			} else {
				for (MyCollectListBean bean : collectItems) {
					if (selectedCategory.goodsIds.contains(bean.goods_id)) {
						tempCategories.add(bean);
					}
				}
			}
		} else {
			tempCategories.addAll(collectItems);
		}
		if (selectedStyle != null) {
			if (selectedStyle.goodsIds.size() == 0) {
				result.addAll(tempCategories);
			} else {
				for (MyCollectListBean bean : tempCategories) {
					if (selectedStyle.goodsIds.contains(bean.goods_id)) {
						result.add(bean);
					}
				}
			}
		} else {
			result.addAll(tempCategories);
		}
		goodsAdapter.items = result;
		List<String> selectedIds = new ArrayList<String>();
		// Selected ids are restored from LocalDatabase for every collected item, not only the
		// filtered ones, so selections hidden by a filter stay selected.
		for (MyCollectListBean bean : collectItems) {
			if (LocalDatabase.getInstance().getCollects(deviceKey)
					.contains(bean.goods_id)) {// 判断是否已经选中
				selectedIds.add(bean.goods_id);
			}
		}
		goodsAdapter.selectedIds = selectedIds;
		goodsAdapter.notifyDataSetChanged();
		return result;
	}

	/**
	 * Totals cover every collected item whose id is selected, not only those the filter shows;
	 * show_price must parse as a decimal.
	 */
	private void updateTotals() {
		if (goodsAdapter.selectedIds.size() > 0) {
			if (bottomLayout.getVisibility() == View.GONE) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			BigDecimal totalPrice = BigDecimal.ZERO;
			for (MyCollectListBean bean : collectItems) {
				if (goodsAdapter.selectedIds.contains(bean.goods_id)) {
					totalPrice = totalPrice.add(new BigDecimal(bean.show_price.trim()));
				}
			}
			countText.setText("共" + goodsAdapter.selectedIds.size() + "件,");
			totalPriceText.setText("￥" + totalPrice.doubleValue() + "元");
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		updateListMargin();
	}

	private boolean updateEmptyState(ResponseBean responseBean) {
		response = (ResponsBean) responseBean.data;
		// collectItems is replaced by the response list, grouped by time, so the adapter's old list
		// is no longer this field.
		collectItems = groupByTime(response.lists);
		// On an empty list, pull-to-refresh is disabled and the list is hidden, so only a reload
		// from onActivityResult or a delete can fill it again.
		if (collectItems.size() == 0) {
			titleBar1.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			pullableLayout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
			pullableLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			return false;
		} else {
			emptyLayout.setVisibility(View.GONE);
			titleBar1.setVisibility(View.VISIBLE);
			pullableLayout.setRefreshModel(PullableUtil.DIRECTION.BOTH);
			pullableLayout.setVisibility(View.VISIBLE);
		}
		return true;
	}

	private LinearLayout titleBar1;

	/**
	 * joinGoodsIds returns ids each followed by a comma, such as "1,2,"; the last comma is cut off
	 * to give "1,2". With no items, nothing is requested.
	 */
	final void loadGoodsInfo() {
		String ids = joinGoodsIds();
		if (ids.length() > 0) {
			ids = ids.substring(0, ids.length() - 1);
			collectApi.requestCategories(ids, "getGoodsInfosById", this);
		}
	}

	private void updateCategories(UpdataGoodsResBean response23) {
		List<MyRowsBean> catrallList = response23.catrallList;
		if (catrallList != null) {
			// selectedCategory is pointed at the new row with the same name, so its count and
			// goodsIds follow the latest response.
			if (selectedCategory != null) {
				for (MyRowsBean catogry : catrallList) {
					if (TextUtils.equals(selectedCategory.catName,
							catogry.catName)) {
						selectedCategory = catogry;
						break;
					}
				}
			}
			if (filterMode == 0 || filterMode == 1) {
				categoryRows = catrallList;
			} else {
				// When styles drive the filter, each category keeps only the goods also in
				// selectedStyle. Example: style {1,2} and category {1,3} give {1}, count 1. A row
				// with no goodsIds but a non-zero count is kept unchanged. retainAll changes the
				// response's own rows, and row 0's count is then set to the sum.
				categoryRows.clear();
				int categoryTotalNumber = 0;
				for (MyRowsBean category : catrallList) {
					if (category.goodsIds.size() == 0 && category.number != 0) {
						categoryRows.add(category);
					} else {
						category.goodsIds.retainAll(selectedStyle.goodsIds);
						int count = category.goodsIds.size();
						if (category.goodsIds.size() > 0) {
							category.number = category.goodsIds.size();
							categoryTotalNumber += category.goodsIds.size();
							categoryRows.add(category);
						}
					}
				}
				categoryRows.get(0).number = categoryTotalNumber;
			}
			updateCompositePopup(categoryRows);
			if (categoryRows.size() > 0) {
				if (selectedCategory != null) {
					compositeText.setText(selectedCategory.catName + "("
							+ selectedCategory.number + ")");
				} else {
					compositeText.setText("全部分类(" + categoryRows.get(0).number
							+ ")");
				}
			}
		}
	}

	private void updateStyles(UpdataGoodsResBean response23) {
		List<MyRowsBean> allListStyles = response23.allListStyle;
		if (allListStyles != null) {
			// The same rebinding as for categories, matched by catName against the new style rows.
			if (selectedStyle != null) {
				for (MyRowsBean style : allListStyles) {
					if (TextUtils.equals(selectedStyle.catName, style.catName)) {
						selectedStyle = style;
						break;
					}
				}
			}
			if (filterMode == 0 || filterMode == 2) {
				styleRows = allListStyles;
			} else {
				// The mirror of the category narrowing, intersecting each style with
				// selectedCategory.goodsIds; this branch relies on selectedCategory and styleRows
				// being set.
				styleRows.clear();
				int categoryTotalNumber = 0;
				for (MyRowsBean category : allListStyles) {
					if (category.goodsIds.size() == 0 && category.number != 0) {
						styleRows.add(category);
					} else {
						category.goodsIds
								.retainAll(selectedCategory.goodsIds);
						if (category.goodsIds.size() > 0) {
							category.number = category.goodsIds.size();
							categoryTotalNumber += category.goodsIds.size();
							styleRows.add(category);
						}
					}
				}
				styleRows.get(0).number = categoryTotalNumber;
			}
			updateFiltratePopup(styleRows);
			if (styleRows.size() > 0) {
				if (selectedStyle != null) {
					filtrateText.setText(selectedStyle.catName + "("
							+ selectedStyle.number + ")");
				} else {

					filtrateText.setText("全部风格(" + styleRows.get(0).number + ")");
				}
			}
		}
	}

	/**
	 * Builds the id list by string concatenation, leaving a trailing comma for loadGoodsInfo to
	 * cut off.
	 */
	private String joinGoodsIds() {
		String ids = "";
		for (MyCollectListBean i : collectItems) {
			ids += i.goods_id + ",";
		}
		return ids;
	}

}
