/*
 * Shows a two-column grid of goods for a category URL or search keyword and lets the user re-sort,
 * filter, page and search it. Requests go out through CategoryProxy with a tag ("first",
 * "downFresh" or "UpFresh"), and HomeDataProvider is asked for "Hotwords". Every answer comes back
 * through onSuccess or onError, which branch on response.flagId. The sort tabs take their request
 * URLs from the last loaded goods module. A local broadcast from the filter screen reloads the
 * grid with a filter URL, and postionURl keeps the URL now shown so the filter screen can build on
 * it.
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.ui.category.GoodsGridAdapter;
import com.solnerio.adapter.PopupListAdapter;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.mllcategory.CategoryProxy;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.sdk.widget.pullableview.PullableUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.utils.ToastUtils;
import com.solnerio.utils.ViewAnimUtil;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request URL or path taken from the intent, or the empty string when the extra is missing or
     * empty, so the contains() check in loadGoods never sees null.
     */
    private String categoryValue;
    private RecyclerView pullRefreshGrid;
    private GoodsGridAdapter pullRefreshGridAdapter;
    private TextView hotWordsView;
    private View searchView;
    LinearLayout compositeTable;
    private LinearLayout salesVolumeTable, priceTable, filterTable;
    ImageView compositeImage;
    ImageView toTopButton;
    /**
     * Labels for the composite-sort popup menu, filled in initParams; their order fixes the row
     * positions the popup reports.
     */
    private final ArrayList<Object> sortLabels = new ArrayList<Object>();
    /**
     * The four tabs in order composite, sales, price, filter; updateSortTabs walks this list to
     * recolour them.
     */
    private final List<LinearLayout> sortTables = new ArrayList<LinearLayout>();

    TextView compositeText;

    /**
     * Module from the latest goods response; it supplies the sort URLs and paging fields and stays
     * null until the first response, which is why onClick ignores every button but back before
     * then.
     */
    GoodsBean.GoodslistModule goodslistModule;
    /**
     * Assigned only from a "first" response, so the filter screen always gets the property list of
     * the initial load, even after re-sorts.
     */
    private GoodsBean.GoodslistModule filerModule;

    CategoryProxy goodsLoader;

    MLLCache cache;
    private PullableLayout layout;   // 加载的指示框
    /**
     * 无数据时的显示页面
     */
    private LinearLayout noDataLayout;

    private PopupWindow popWindow;

    List<GoodsBean> goods = new ArrayList<GoodsBean>();

    /**
     * Set when the sales or price tab is tapped; a composite tap clears both and resets the
     * popup's selected row.
     */
    private boolean salesSortflag = false;
    private boolean priceSortflag = false;

    /**
     * Gates the sales tab: a tap loads only while this is true, and the tap clears it, so a second
     * sales tap in a row does nothing until a price tap sets it again.
     */
    boolean mSalesTouchlastFlag = true;
    /**
     * Flips on each price-tab highlight so the arrow alternates between the high and low icons;
     * highlighting the sales tab sets it back to true, so the next price tap shows high.
     */
    boolean isPriceSort = true;
    private String hotWord;
    boolean isLoading = false;
    boolean pendingSort;
    boolean noNetwork;
    boolean isFrist = false;
    View noNetworkView;
    private String keyWord;
    /**
     * URL of the listing now on screen, set by loadGoods and the sort taps, and handed to
     * ScreeningActivity.
     */
    String postionURl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mll_category_goods_list_activity);
        isFrist = true;
        initParams();
        initViews();
        // Read after initViews, which does not use it; it must be set before autoRefresh, since
        // loadGoods uses it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("categoryValue"))) {
            categoryValue = getIntent().getStringExtra("categoryValue");

        } else {
            categoryValue = "";
        }
        // Runs only after initParams and initViews, because the refresh layout and goodsLoader are
        // created in initViews.
        layout.autoRefresh();
        initListeners();
        // The action string must match the one the filter screen broadcasts; the receiver is
        // unregistered in onDestroy.
        filterReceiver = new FilterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solnerio.zxgoodlist.filter.action");
        LocalBroadcastManager.getInstance(this).registerReceiver(filterReceiver, filter);


    }

    /**
     * When offline, shows the no-network view and sets noNetwork without sending any request.
     */
    final void loadGoods() {
        if (!NetWorkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, getString(R.string.no_net));
            noNetworkView.setVisibility(View.VISIBLE);
            noNetwork = true;
        } else {

            // The two calls differ only in the boolean argument, chosen by whether the URL
            // contains "/category".
            if (categoryValue.contains("/category")) {
                goodsLoader.getGoodsList(categoryValue, "oneParame", "first", false, this);
            } else {
                goodsLoader.getGoodsList(categoryValue, "oneParame", "first", true, this);

            }
            postionURl = categoryValue;
            // The hot-word request runs alongside the goods request, and its answer arrives in
            // onSuccess with flagId "Hotwords".
            new HomeDataProvider(this).getFloorResources("Hotwords", this);
            cache.put("categoryValue", categoryValue);
        }
    }


    @Override
    protected void initParams() {
        super.initParams();
        // The application context is what the toasts and connectivity checks use.
        mContext = getApplicationContext();
        cache = MLLCache.get(this);
        // Clears cached filter selections and the goods URL, so a newly opened listing starts
        // without filter state from an earlier one.
        cache.remove("filterobject");
        cache.remove("filterobjecttwo");
        cache.remove("GoodsURL");
        if (getIntent().getStringExtra("keyWord") != null) {
            keyWord = getIntent().getStringExtra("keyWord");
        }
        sortLabels.add("综合");
        sortLabels.add("新品");
        sortLabels.add("人气");

    }

    @Override
    protected void initViews() {
        super.initViews();
        hotWordsView = (TextView) findViewById(R.id.hot_words);
        findViewById(R.id.rl_title_left).setOnClickListener(this);  //返回键
        findViewById(R.id.rl_title_right).setOnClickListener(this);  //扫一扫
        searchView = findViewById(R.id.ll_search);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_lin);
        noNetworkView = findViewById(R.id.no_network);
        compositeTable = (LinearLayout) findViewById(R.id.composite_table_id);
        salesVolumeTable = (LinearLayout) findViewById(R.id.sales_volume_table_id);
        priceTable = (LinearLayout) findViewById(R.id.price_table_id);
        priceTable.setEnabled(true);
        filterTable = (LinearLayout) findViewById(R.id.filtrate_table_id);
        sortTables.add(compositeTable);
        sortTables.add(salesVolumeTable);
        sortTables.add(priceTable);
        sortTables.add(filterTable);
		/* 综合 */
        compositeText = (TextView) findViewById(R.id.composite_text_id);
        compositeImage = (ImageView) findViewById(R.id.composite_img_id);
        toTopButton = (ImageView) findViewById(R.id.civ_to_top);
        /* 列表初始化 */
        layout = (PullableLayout) findViewById(R.id.pull_refresh_layout);
        // Pulling stays off until a "first" response holds more than six items.
        layout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);


        goodsLoader = new CategoryProxy(this);
        pullRefreshGrid = (RecyclerView) findViewById(R.id.pull_refresh_grid);
        pullRefreshGrid.setHasFixedSize(true);
        //must perform, otherwise can't not show any items.
        pullRefreshGrid.setLayoutManager(new GridLayoutManager(this, 2));
        pullRefreshGrid.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over the goods list; the "first" and "downFresh" branches later
        // point goods at a response list and hand that list to the adapter through addGoods.
        pullRefreshGridAdapter = new GoodsItemAdapter(this, this, goods);
        pullRefreshGrid.setAdapter(pullRefreshGridAdapter);



    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchView.setOnClickListener(this);
        toTopButton.setOnClickListener(this);
        filterTable.setOnClickListener(this);
        priceTable.setOnClickListener(this);
        salesVolumeTable.setOnClickListener(this);
        compositeTable.setOnClickListener(this);
        pullRefreshGrid.addOnScrollListener(new GoodsListScrollListener(this));


        layout.setOnRefreshListener(new GoodsListRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a "result" extra goes to the
        // scan handler; the scanner is started with code 3.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            new ShareScanHandler(this).handleScanResult(result);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean response) {
        super.onSuccess(response);
        // Dispatches on the tag the request was sent with.
        if (TextUtils.equals(response.flagId, "Hotwords")) {
            List<List<FloorBean.FloorEntity>> data = (List<List<FloorBean.FloorEntity>>) response.data;
            if (data != null && data.size() > 0) {
                List<FloorBean.FloorEntity> listSpread = data.get(0);
                if (listSpread != null && listSpread.size() != 0) {
                    // Picks a random entry: with 5 entries, Math.random()*5 lies in [0,5) and the
                    // cast gives an index from 0 to 4.
                    hotWord = listSpread.get((int) (Math.random() * listSpread.size())).desc;
                    // A search keyword from the intent takes precedence over the random hot word;
                    // if the first group is empty the hint is left unchanged.
                    if (keyWord != null) {
                        hotWordsView.setHint(keyWord);
                    } else if (hotWord != null) {
                        hotWordsView.setHint(hotWord);
                    } else {
                        hotWordsView.setHint("搜索商品");
                    }
                }
            } else {
                hotWordsView.setHint("搜索商品");
            }

        } else if (TextUtils.equals(response.flagId, "first")) {
            layout.refreshFinish(0);
            goods.clear();
            goodslistModule = (GoodsBean.GoodslistModule) response.data;
            // Both pull directions are enabled only for more than six items; a list of exactly 6
            // keeps pulling disabled.
            if (goodslistModule.list.size() > 6) {
                layout.setRefreshModel(PullableUtil.DIRECTION.BOTH);
                layout.refreshFinish(0);
            } else {
                layout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
            }
            filerModule = (GoodsBean.GoodslistModule) response.data;
            List<GoodsBean> current = goodslistModule.list;
            // goods now refers to the response's own list, not the list the adapter was created
            // with. addGoods copies it into the adapter's own list.
            goods = goodslistModule.list;
            pullRefreshGridAdapter.addGoods(goods, 1);
            // An empty result swaps the grid for the no-data layout; the same check repeats in the
            // other goods branches.
            if (current.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }
            pullRefreshGridAdapter.notifyDataSetChanged();
            if (goodslistModule != null) {
                noNetworkView.setVisibility(View.GONE);
            }else {
                noNetworkView.setVisibility(View.VISIBLE);
            }


        } else if (TextUtils.equals(response.flagId, "downFresh")) {
            // Replaces the list like "first" does but leaves the refresh model and filerModule
            // alone.
            goodslistModule = (GoodsBean.GoodslistModule) response.data;
            List<GoodsBean> current = goodslistModule.list;
            // Re-enables the price tab, which a price tap disables until this answer arrives.
            priceTable.setEnabled(true);
            goods.clear();
            goods = goodslistModule.list;
            pullRefreshGridAdapter.addGoods(goods, 1);
            pullRefreshGridAdapter.notifyDataSetChanged();
            layout.refreshFinish(0);
            if (current.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }

            //上拉加载
        } else if (TextUtils.equals(response.flagId, "UpFresh")) {
            // Compares the paging fields of the module held before this response. When they are
            // equal, it sends another request with an empty URL and "nullParame", stores this
            // response and shows the no-more-data toast.
            if (goodslistModule.current_page == goodslistModule.max_page) {
                goodsLoader.getGoodsList("", "nullParame", "UpFresh", false, this);
                goodslistModule = (GoodsBean.GoodslistModule) response.data;
                pullRefreshGridAdapter.notifyDataSetChanged();
                ToastUtils.show(mContext, "没有更多数据");
                layout.loadmoreFinish(0);
            } else {
                goodslistModule = (GoodsBean.GoodslistModule) response.data;
                List<GoodsBean> current = goodslistModule.list;
                // Otherwise the new page is appended to goods and to the adapter, with mode 2
                // where the replacing branches pass 1.
                goods.addAll(current);
                pullRefreshGridAdapter.addGoods(current, 2);
                pullRefreshGridAdapter.notifyDataSetChanged();
                layout.loadmoreFinish(0);
                if (current.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onError(ResponseBean response) {
        super.onError(response);
        // Ends the refresh indicator with 1, where the success branches pass 0.
        layout.refreshFinish(1);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the null check so it still works before any data has loaded.
        if (v.getId() == R.id.rl_title_left) {
            finish();
        }
        // Every other button needs goodslistModule, since the sort URLs come from it.
        if (goodslistModule == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_title_left:    //返回键
                finish();
                break;
            case R.id.composite_table_id:    //综合
                // The popup is built once on first use and reused afterwards.
                if (popWindow == null) {
                    popWindow = PopupHelper.createListPopup(this, sortLabels, new SortMenuListener(this));
                    popWindow.setOnDismissListener(new PopupDismissListener(this));
                }
                // Leaving a sales or price sort clears the popup's highlighted row through the
                // adapter stored as a tag on its content view.
                if (priceSortflag || salesSortflag) {
                    priceSortflag = false;
                    salesSortflag = false;
                    PopupListAdapter adapter = (PopupListAdapter) popWindow.getContentView().getTag(R.layout.list_popwindow);
                    adapter.setSelectedPosition(-1);
                }

                popWindow.showAsDropDown(findViewById(R.id.divide_line));
                break;
            case R.id.filtrate_table_id:
                openScreening();
                break;

            case R.id.civ_to_top:
                pullRefreshGrid.scrollToPosition(0);
                ViewAnimUtil.hideView(toTopButton);
                break;
            case R.id.rl_title_right:
                Intent scanIntent = new Intent(this, CaptureActivity.class);
                // Request code 3; onActivityResult passes the scanned text to ShareScanHandler.
                startActivityForResult(scanIntent, 3);
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, SearchActivity.class);
                // hotWord is still null if the hot-word answer has not arrived yet.
                intent.putExtra("hotWord", hotWord);
                startActivity(intent);
                break;

            case R.id.sales_volume_table_id:
                salesSortflag = true;
                compositeText.setTextColor(Color.parseColor("#999999"));
                compositeImage.setImageResource(R.drawable.down_arrow_rey);
                // Loads the sales-sorted URL only on the first of consecutive sales taps, as
                // mSalesTouchlastFlag allows.
                if (mSalesTouchlastFlag) {
                    postionURl = goodslistModule.order_total_sold_yes_count_url;
                    loadGoodsUrl(goodslistModule.order_total_sold_yes_count_url);
                    updateSortTabs(salesVolumeTable);
                }
                mSalesTouchlastFlag = false;

                break;
            //价格排序
            case R.id.price_table_id:
                priceSortflag = true;
                // Disabled until the "downFresh" answer re-enables it, so the tab cannot be tapped
                // again while a price sort is loading.
                priceTable.setEnabled(false);
                compositeText.setTextColor(Color.parseColor("#999999"));
                compositeImage.setImageResource(R.drawable.down_arrow_rey);
                postionURl = goodslistModule.order_effect_price_url;
                loadGoodsUrl(postionURl);
                updateSortTabs(priceTable);
                // Re-arms the sales tab so its next tap loads again.
                mSalesTouchlastFlag = true;
                break;
        }
    }

    /* 更新排序表格的UI */
    void updateSortTabs(LinearLayout targetTab) {
        // The target tab turns red, and for the price tab the arrow flips via isPriceSort.
        // Untargeted sales and price tabs go grey with the neutral price arrow. The composite and
        // filter tabs match neither id, so this loop leaves them unchanged.
        for (LinearLayout tab : sortTables) {
            if (tab == targetTab) {
                if (tab.getId() == R.id.sales_volume_table_id) {
                    TextView text = (TextView) tab.findViewById(R.id.sales_volume_text);
                    text.setTextColor(getResources().getColor(R.color.red));
                    isPriceSort = true;
                }
                if (tab.getId() == R.id.price_table_id) {
                    TextView text = (TextView) tab.findViewById(R.id.price_text);
                    text.setTextColor(getResources().getColor(R.color.red));
                    ImageView imageView = (ImageView) tab.findViewById(R.id.price_img);
                    if (isPriceSort) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.public_pricesort_high));
                        isPriceSort = false;
                    } else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.public_pricesort_low));
                        isPriceSort = true;
                    }
                }
            } else {
                if (tab.getId() == R.id.sales_volume_table_id) {
                    TextView text = (TextView) tab.findViewById(R.id.sales_volume_text);
                    text.setTextColor(getResources().getColor(R.color.search_history_text_color));
                }
                if (tab.getId() == R.id.price_table_id) {
                    TextView text = (TextView) tab.findViewById(R.id.price_text);
                    text.setTextColor(getResources().getColor(R.color.search_history_text_color));
                    ImageView imageView = (ImageView) tab.findViewById(R.id.price_img);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.public_prizearrow));
                }
            }
        }
    }

    /**
     * When offline it only shows a toast and does not reload.
     */
    void loadGoodsUrl(String url) {
        if (!NetWorkUtils.isConnected(mContext)) {
            ToastUtils.show(mContext, getString(R.string.no_net));
        } else {
            LoadingDialog.showLoading(this, "", false);
            // Adds the keyword once: ".../list" with keyWord "tea" becomes
            // ".../list/?keywords=tea", ".../list/" gets just "?keywords=tea", and a URL already
            // holding "?keywords=" stays unchanged.
            if (!url.contains("?keywords=") && !TextUtils.isEmpty(keyWord)) {
                if (url.endsWith("/")) {
                    url += "?keywords=" + keyWord;
                } else {
                    url += "/?keywords=" + keyWord;
                }
            }
            // Tagged "downFresh", so the answer replaces the whole grid.
            goodsLoader.getGoodsList(url, "oneParame", "downFresh", false, this);

        }

    }

//	广播的接受者
    private FilterReceiver filterReceiver;

    /**
     * Listens for the filter screen's broadcast and reloads the grid with the filter URL only when
     * the isClicked extra is true.
     */
    class FilterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            if ("com.solnerio.zxgoodlist.filter.action".equals(actionName)) {
                String categoryurl = intent.getExtras().getString("com.solnerio.zxcategoryvalueurl");
                boolean isClicked = intent.getExtras().getBoolean("isClicked");
                System.out.println("vvvvvvvvvvvvvvvv====" + categoryurl);
                if (isClicked) {
                    loadGoodsUrl(categoryurl);
                }

            }
        }
    }

    /**
     * Removes only the "filterobject" cache entry before opening the filter screen, and passes
     * mark 2 and the URL now shown.
     */
    private void openScreening() {
        cache = MLLCache.get(this);
        cache.remove("filterobject");
        Intent intentToScreening = new Intent(this, ScreeningActivity.class);
        intentToScreening.putExtra("mark", 2);
        intentToScreening.putExtra("postionURl", postionURl);
        // The filter screen needs the property list from the first load; without it only an error
        // toast is shown.
        if (filerModule == null || filerModule.propertyList == null) {
            ToastUtils.show(mContext, "网络数据获取错误");
        } else {
            intentToScreening.putExtra("goodslistModule", filerModule.propertyList);    //把筛选属性列表传给新的界面
            startActivity(intentToScreening);
        }
    }


    /**
     * 表示翻转箭头的动画
     **/
    final void rotateArrow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        RotateAnimation rotate = new RotateAnimation(
                180f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        compositeImage.startAnimation(rotate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(filterReceiver);
    }


}
