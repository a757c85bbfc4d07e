/*
 * Builds the shop home screen: a pull-to-refresh scroll view holding an ad banner, a search bar
 * with a hot keyword hint, a flash-sale pager with page dots and a countdown, product floors, a
 * hottest-items grid, a decoration section with three picture tiles and a paged guess-you-like
 * grid. onCreateView binds the views, and then initData issues the network requests through
 * HomeDataProvider with this fragment as the callback, each tagged with a flag string. onSuccess
 * routes each response by its flagId to the matching section, and the follow-up requests it starts
 * for the decoration tiles come back through the same method. Five loaded flags are set as their
 * responses arrive, and checkAllLoaded ends the refresh or load-more gesture once all five are
 * true. City choice and QR scan results return through onActivityResult, and the banner's
 * auto-scroll follows the resume, pause and hidden state.
 */
package com.solnerio.ui.mllhome.first;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.adapter2.FloorAdapter;
import com.solnerio.adapter2.SecKillAdapter;
import com.solnerio.adapter2.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.constants.CommonSettings;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.convenientbanner.ConvenientBanner;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllhome.ChooseCityActivity;
import com.solnerio.utils.BitmapScaler;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.utils.ViewAnimUtil;
import com.solnerio.views.FloorOneCountDownTimer;
import com.solnerio.views.MyGridView;
import com.solnerio.views.MyListViewForFloor;
import com.solnerio.views.MyScrollView;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the scroll listener, so the back-to-top button can react to scroll position, and as the
 * click listener for the location, scan and back-to-top views; the other listeners are separate
 * classes that receive this fragment.
 */
public class FirstFragment extends StatisticsFragment implements
        View.OnClickListener, MyScrollView.ScrollListener {

    /**
     * Shared instance returned by getInstance; onDestroyView clears it, so the next getInstance
     * call creates a fresh fragment.
     */
    private static FirstFragment instance;
    /**
     * Created in initData; every request method below needs initData to have run first.
     */
    HomeDataProvider requestManager;
    /**
     * Grouped city list from the "cityIds" response, read by getCityIdByName; it stays null until
     * that response arrives.
     */
    private CityListBean cityList;
    /**
     * Last ad response, saved to and restored from the instance state bundle under the key
     * "adPosition".
     */
    private AdPositionBean adPosition;

    /**
     * Name and id of the selected city, set from the city chooser result; cityId is sent with the
     * ad request.
     */
    String cityName, cityId;

    /* Views */
    MyScrollView scrollView;
    PullableLayout pullableLayout;
    ConvenientBanner banner;
    private SimpleDraweeView toTopView;//点击回顶部
    private MyGridView youLikeGrid;
    YouLikeAdapter youLikeAdapter;
    private List<YouLikeBean.YouLikeItem> youLikeItems;
    /**
     * When true, the next requestYouLike clears the accumulated items and restarts from page 1,
     * then sets this flag back to false.
     */
    boolean resetYouLike;//重新加载你可能喜欢下面的啊数据
    /**
     * Tells checkAllLoaded which gesture to finish: true finishes load-more and clears itself,
     * while false finishes refresh.
     */
    boolean loadingMore;//加载更多标识位，设置false代表刷新
    /*search*/
    private LinearLayout scanLayout;
    private View searchLayout;
    TextView searchEdit;
    private LinearLayout locationLayout;
    TextView locationText;
    /* 新品推荐 */
    private MyListViewForFloor floorListView;
    private MyGridView zrkGrid;//最热榜单

    //居家热品
    private TextView activityNameText;
    private FloorOneCountDownTimer countDownTimer;
    private ViewPager bannerPager;//秒杀pager
    LinearLayout indicatorLayout;
    private LinearLayout secKillLayout;
    /**
     * Display width in pixels, taken in initData and used to size the flash-sale pager.
     */
    private int screenWidth;
    private LinearLayout activityMoreLayout;//更多秒杀
    private TextView decorationNameText;
    private LinearLayout decorationMoreLayout;
    private SimpleDraweeView decorationImage;
    private SimpleDraweeView xgtImageOne;//1
    private TextView xgtTextOne;
    private SimpleDraweeView xgtImageTwo;//2
    private TextView xgtTextTwo;
    private SimpleDraweeView xgtImageThree;//3
    private TextView xgtTextThree;

    private LinearLayout effectLayout;//效果图layout
    //task
    boolean adLoaded, hintLoaded, floorLoaded, secKillLoaded, youLikeLoaded;//five requests
    /**
     * Creates the shared instance on first use and returns the same object until onDestroyView
     * clears it.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new FirstFragment();
        }
        return instance;
    }

    @Override
    public void onDestroyView() {
        instance = null;

        super.onDestroyView();
    }


    Context context;

    @Override
    public void onAttach(Context activity) {

        super.onAttach(activity);
        // Kept for adapters, preferences and intents; initData and onActivityResult cast it to
        // Activity, so it must be the host activity.
        this.context = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restores only the ad response; the other sections are rebuilt from fresh requests when
        // onCreateView runs initData.
        if (savedInstanceState != null) {
            adPosition = (AdPositionBean) savedInstanceState.get("adPosition");
        }
        hasCreated = true;
    }


    boolean hasCreated;


    @Override
    public void onResume() {
        super.onResume();
        // Auto-scrolls every 4000 ms only when there is more than one ad; with zero or one ad the
        // banner is held still.
        if (null != adList && adList.size() > 1) {
            banner.startTurning(4000);
        } else {
            banner.stopTurning();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; on RESULT_OK the request code decides which
        // screen answered.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCityFromHome:
                    // ChooseCityActivity
                    final CityListBean.City city = (CityListBean.City) data.getSerializableExtra("city");
                    if (city != null) {
                        cityName = city.getN();
                        cityId = city.getI();
                        // Stores the city under two preference helpers with different key names,
                        // so readers of either key see the new choice.
                        PreferenceUtils.saveData(context, "cityName", null, cityName);
                        PreferenceUtils.saveData(context, "cityId", null, cityId);
                        PrefsUtil.putString("city_Name", cityName, context);
                        PrefsUtil.putString("city_Id", cityId, context);

                        if (cityName != null) {
                            locationText.setText(cityName);
                        }
                        // Ads depend on the city, so they are fetched again for the new city id.
                        requestAdvertising();
                    }
                    break;
                case requestCityFromFloor:
                    final CityListBean.City cityFloor = (CityListBean.City) data
                            .getSerializableExtra("city");
                    // Same steps as the home case, except that only the PreferenceUtils keys are
                    // written.
                    if (cityFloor != null) {
                        cityName = cityFloor.getN();
                        cityId = cityFloor.getI();
                        PreferenceUtils.saveData(context, "cityName", null, cityName);
                        PreferenceUtils.saveData(context, "cityId", null, cityId);
                        // 重新请求地址
                        if (cityName != null) {
                            locationText.setText(cityName);
                        }
                        requestAdvertising();
                    }
                    break;
                case requestScan:
                    // zxing
                    String result = data.getStringExtra("result");
                    // Hands the decoded scan text to ShareScanHandler, which is built with the
                    // host activity.
                    new ShareScanHandler((Activity) context).handleScanResult(result);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Stops turning whenever there is at least one ad, matching onResume, which starts turning
        // only for two or more.
        if (null != adList && adList.size() > 0) {
            banner.stopTurning();
        }

        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding and showing among sibling fragments does not pass through onPause and onResume,
        // so the same stop and start rules are applied here.
        if (hidden) {
            if (null != adList && adList.size() > 0) {
                banner.stopTurning();
            }
        } else {
            if (null != adList && adList.size() > 1) {
                banner.startTurning(4000);
            } else {
                banner.stopTurning();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: bindViews fills the view fields that initData, setupSearch and
        // bindListeners use, and initData starts requests whose callbacks write into those views.
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        bindViews(view);
        initData();
        setupSearch();
        bindListeners();

        return view;
    }


    private void bindViews(View view) {

        //bind 初始化所有view
        banner = (ConvenientBanner) view.findViewById(R.id.frist_banner);
        scrollView = (MyScrollView) view.findViewById(R.id.sv_group);
        pullableLayout = (PullableLayout) view.findViewById(R.id.first_fragment_sv_group);
        toTopView = (SimpleDraweeView) view.findViewById(R.id.home_civ_to_top);
        youLikeGrid = (MyGridView) view.findViewById(R.id.gv_guest_you_like);
        zrkGrid = (MyGridView) view.findViewById(R.id.f_zrk_gridview);//最热榜单
        toTopView.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.home_bg_jump_top));
        // Banner height is width*285/720 in integer pixels; for example, a 1080 px wide screen
        // gives 307800/720 = 427.
        banner.getLayoutParams().height = ToolUtil.getDisplayWidth(getActivity()) * 285 / 720;

        scanLayout = (LinearLayout) view.findViewById(R.id.ll_erweima);
        searchLayout = view.findViewById(R.id.ll_search);
        searchEdit = (TextView) view.findViewById(R.id.search_edit);
        locationLayout = (LinearLayout) view.findViewById(R.id.rl_home_title_right_location);
        locationText = (TextView) view.findViewById(R.id.tv_title_main_title_location);

        //居家热品
        activityNameText = (TextView) view.findViewById(R.id.f_one_activity_name);
        countDownTimer = (FloorOneCountDownTimer) view.findViewById(R.id.f_one_acitvity_count_down_time);
        bannerPager = (ViewPager) view.findViewById(R.id.f_one_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.f_one_ll_index);
        secKillLayout = (LinearLayout) view.findViewById(R.id.f_first_layout);//秒杀父布局
        activityMoreLayout = (LinearLayout) view.findViewById(R.id.f_one_activity_linear_more);//更多秒杀

        //新品推荐
        floorListView = (MyListViewForFloor) view.findViewById(R.id.listview_floor);

        //效果图
        decorationNameText = (TextView) view.findViewById(R.id.f_decoration_activity_name);
        decorationMoreLayout = (LinearLayout) view.findViewById(R.id.f_decoration_activity_linear_more);
        decorationImage = (SimpleDraweeView) view.findViewById(R.id.f_decoration_activity_img_title);
        xgtImageOne = (SimpleDraweeView) view.findViewById(R.id.f_xgt_img_one);
        xgtTextOne = (TextView) view.findViewById(R.id.f_xgt_tv_one);
        xgtImageTwo = (SimpleDraweeView) view.findViewById(R.id.f_xgt_img_two);
        xgtTextTwo = (TextView) view.findViewById(R.id.f_xgt_tv_two);
        xgtImageThree = (SimpleDraweeView) view.findViewById(R.id.f_xgt_img_three);
        xgtTextThree = (TextView) view.findViewById(R.id.f_xgt_tv_three);

        effectLayout = (LinearLayout) view.findViewById(R.id.f_effect_layout);


    }

    private void initData() {

        //初始化所有参数
        screenWidth = ToolUtil.getDisplayWidth((Activity) context);
        requestManager = new HomeDataProvider(context);
        youLikeItems = new ArrayList<>();

        //顺序
        //1.广告keyworld
        requestHotKeyword();
        //3.无序加载:获取城市列表，异步加载
        requestManager.getCities("cityIds", this);

        //4.无序加载
        requestManager.getFloorList("floorData", this);
        requestManager.getSecKill("secKillFloorData", this);
        //5.你可能喜欢
        requestYouLike();

        //6.广告轮播图
        banner.setPages(new BannerHolderCreator(FirstFragment.this), adList);
        //设置指示器（顺序从左到右），位置默认是居中
        banner.setPageIndicator(new int[]{R.drawable.home_banner_unselect, R.drawable.home_banner_select})
                .setPageTransformer(ConvenientBanner.Transformer.AccordionTransformer);
        banner.setOnItemClickListener(new BannerItemClickListener(this));

    }

    private void bindListeners() {
        toTopView.setOnClickListener(this);
        scrollView.setListener(this);
        youLikeGrid.setOnItemClickListener(new YouLikeItemClickListener(this));
        scanLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        // Pull-down refresh and pull-up load-more both go to RefreshLoadListener.
        pullableLayout.setOnRefreshListener(new RefreshLoadListener(this));

    }

    private void setupSearch() {
        searchLayout.setOnClickListener(new SearchClickListener(this));
        // Default hint that stays until the hot keyword response replaces it with a random
        // keyword.
        searchEdit.setHint("搜索商品");
        searchEdit.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(2, 100);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the city chooser with the current city name, using requestCityFromHome, the
            // code that onActivityResult handles for this case.
            case R.id.rl_home_title_right_location:
                // 地区ChooseCityActivity
                final Intent intent = new Intent(context,
                        ChooseCityActivity.class);
                intent.putExtra("fromActivity", "FirstFragment");
                intent.putExtra("currentCity", cityName);
                getActivity().startActivityForResult(intent,
                        requestCityFromHome);
                break;

            case R.id.ll_erweima:// Zxing
                // Records the analytics event "firsts" before opening the QR scanner.
                MobclickAgent.onEvent(getActivity(), "firsts");
                Intent cIntent = new Intent(context, CaptureActivity.class);
                getActivity().startActivityForResult(cIntent, requestScan);
                break;

            case R.id.home_civ_to_top://点击回到顶部
                // Hides the button and scrolls smoothly to the top; onScrollChanged hides it only
                // while it is still VISIBLE, so both paths can run without a double hide.
                ViewAnimUtil.hideView(toTopView);
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    void openUrl(String url) {
        if (null == url || url.length() <= 0) {
            return;
        }
        if (!url.contains("http")) {
            url = "http://m.shop.example/" + url;
        }
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("urlKey", url);
        startActivity(intent);
    }


    /**
     * Ads shown by the banner; the ad response fills this list in place, and onResume, onPause and
     * onHiddenChanged read its size to decide whether the banner turns.
     */
    List<AdPositionBean.Ipadhomepagead> adList = new ArrayList<>();


    /**
     * Request codes told apart in onActivityResult: 1 for a city chosen from the header, 2 for a
     * city chosen from a floor and 3 for a QR scan.
     */
    private final int requestCityFromHome = 1, requestCityFromFloor = 2,
            requestScan = 3;

    private final int cityLoadCount = 2;

    /**
     * Handler bound to this fragment; onSuccess and setupSearch post numbered messages to it.
     */
    final Handler handler = new FragmentMessageHandler(FirstFragment.this);
    /**
     * Flags that tag requests and are matched against response.flagId in onSuccess: "0" for ads
     * and "4" for guess-you-like; the floor, flash-sale, city and tile requests use literal flags.
     */
    private final String flagAd = "0";
    private final String flagYouLike = "4";
    /**
     * Guess-you-like page last requested; requestYouLike resets it to 0 and then increments it, so
     * the first request asks for page 1.
     */
    private int pageNumber = 0;

    private final int scanLoadCount = 3;
    /**
     * Dots for the flash-sale pager, one per page of three items; buildIndicators rebuilds them
     * and showIndicators copies them into indicatorLayout.
     */
    private final List<ImageView> indicatorViews = new ArrayList<>();//秒杀加载的小图片

    //获取广告位信息
    final void requestAdvertising() {
        // Fetches ads for the current cityId under flag "0"; onActivityResult calls this again
        // whenever a new city is chosen.
        Logger.logDebug("getAdvertising", "cityid=" + cityId);
        requestManager.getAdPositions(cityId, flagAd, this);
    }

    //搜索栏热门搜索词
    private final String flagSearchHint = "5";

    /**
     * Asks for floor resources under flag "5"; the first list in the response supplies the search
     * hint.
     */
    final void requestHotKeyword() {
        requestManager.getFloorResources(flagSearchHint, this);
    }
    //成功请求
    @Override
    public void onSuccess(ResponseBean response) {
        // Routes each response by flagId to one section, and a null response is ignored. The five
        // first-load sections set their loaded flag and call checkAllLoaded before parsing, so the
        // pull gesture ends even when their data turns out empty.
        if (response != null) {

            if (TextUtils.equals(response.flagId, flagSearchHint)) {//搜索栏热门关键字
                hintLoaded = true;
                checkAllLoaded();
                List<List<FloorBean.FloorEntity>> hintList = (List<List<FloorBean.FloorEntity>>) response.data;
                if (null != hintList && hintList.size() > 0) {
                    List<FloorBean.FloorEntity> infoList = hintList.get(0);//0->desc搜索
                    if (null != infoList && infoList.size() != 0) {
                        // Math.random() is in [0,1), so the cast floors to a valid index from 0 to
                        // size-1; with 4 entries, x is 0, 1, 2 or 3.
                        int x = (int) (Math.random() * infoList.size());//随机生成0~infoList.size()之间的数
                        FloorBean.FloorEntity entity = infoList.get(x);
                        if (null != entity) {
                            String hint = entity.desc;
                            if (null != hint) {
                                searchEdit.setHint(hint);
                            }
                        }
                    }
                }
            } else if (TextUtils.equals(response.flagId, flagAd)) {//获取广告位信息

                adLoaded = true;
                checkAllLoaded();
                LogUtil.d(context, "FirstFragment", response.toString(), false);
                adPosition = (AdPositionBean) response.data;
                // Only a non-empty ad list replaces adList; an empty or missing one keeps the
                // previous ads.
                if (null != adPosition && null != adPosition.getIpadhomepagead() && adPosition.getIpadhomepagead().size() > 0) {
                    adList.clear();
                    adList.addAll(adPosition.getIpadhomepagead());
                    handler.sendEmptyMessage(3);
                } else {

                    Logger.logDebug("ADVERTISING_FLAG_CITYID", "通过城市ID获取广告为空");
                }

            }
            //4.获取猜你喜欢数据
            else if (TextUtils.equals(response.flagId, flagYouLike)) {
                youLikeLoaded = true;
                checkAllLoaded();
                YouLikeBean youlikeResponse = (YouLikeBean) response.data;
                // Rows are appended only when the response's current_page equals pageNumber as
                // text, so a late answer for an older page, such as page "1" arriving after
                // pageNumber has moved to 2, is dropped.
                if (youlikeResponse != null && youlikeResponse.page_info != null &&
                        youlikeResponse.page_info.current_page != null &&
                        TextUtils.equals(pageNumber + "", youlikeResponse.page_info.current_page)) {
                    youLikeItems.addAll(youlikeResponse.rows);
                }

                // A new adapter is built from the whole accumulated list each time, so the grid
                // shows every page loaded so far.
                youLikeAdapter = new YouLikeAdapter(context, new ArrayList<YouLikeBean.YouLikeItem>());
                youLikeAdapter.updateItems(youLikeItems);
                youLikeGrid.setAdapter(youLikeAdapter);
                handler.sendEmptyMessageDelayed(3, 500);

            }
            //第一次加载城市列表输入完成(from Server获得Cities的完整列表并赋值给cityList)
            else if (TextUtils.equals(response.flagId, "cityIds")) {

                // cityId "0" is the value getCityIdByName returns for an unknown city; in that
                // case message 2 is posted once the city list is in hand.
                cityList = ((CityBean) response.data).getCity_list();
                if ("0".equals(cityId)) {
                    handler.sendEmptyMessage(2);
                }
            }
            //新品推荐
            else if (TextUtils.equals(response.flagId, "floorData")) {//如果服务器返回list<list<floorEntity>的data
                floorLoaded = true;
                checkAllLoaded();
                // Layout of the floor data: index 0 is the hottest list, the last index is the
                // decoration block, and every list between them is a product floor.
                List<List<FloorBean.FloorEntity>> lists = (List<List<FloorBean.FloorEntity>>) response.data;
                //初始化新品推荐数据
                final List<List<FloorBean.FloorEntity>> floorDatas = new ArrayList<>();
                if (lists != null) {
                    // Keeps indices 1 to size-2. With 5 lists, floorCount is 4 and floors 1, 2 and
                    // 3 are kept; with 2 or fewer lists, floorDatas stays empty and the list view
                    // gets an empty adapter.
                    final int floorCount = lists.size() - 1;//去掉首项和末项
                    if (floorCount > 1) {
                        for (int i = 1; i < floorCount; i++) {
                            floorDatas.add(lists.get(i));
                        }
                    }

                }
                FloorAdapter floorAdapter = new FloorAdapter(context, floorDatas);
                floorListView.setAdapter(floorAdapter);


                //最热榜单：Lists.get(0)为【List】存储内容：a.b.c...
                //解析list.get(0)其实是最热榜单
                if (lists != null && lists.size() > 0 && lists.get(0) != null && lists.get(0).size() > 0) {
                    // The hottest grid shows only when the first list is non-empty; otherwise it
                    // is GONE.
                    zrkGrid.setVisibility(View.VISIBLE);
                    List<FloorBean.FloorEntity> zrkList = lists.get(0);
                    zrkGrid.setAdapter(new ExprEntryAction(FirstFragment.this, zrkList, context));
                } else {
                    zrkGrid.setVisibility(View.GONE);
                }


                //效果图:lists.get(lists.size - 1)为【List】<ImgTag><Img>
                if (lists != null && lists.size() > 0) {

                    // The last list feeds the decoration section; when there is a single list, it
                    // is the same list used for the hottest grid.
                    if (lists.get(lists.size() - 1) != null && lists.get(lists.size() - 1).size() > 0) {
                        effectLayout.setVisibility(View.VISIBLE);
                        final List<FloorBean.FloorEntity> decorationEntityList = lists.get(lists.size() - 1);
                        // setupFloorOne reads entry 0, which the size check above guarantees
                        // exists.
                        setupFloorOne(decorationEntityList);
                    } else {
                        effectLayout.setVisibility(View.GONE);
                    }


                }
            }
            //秒杀列表
            //居家热品
            else if (TextUtils.equals(response.flagId, "secKillFloorData")) {
                secKillLoaded = true;
                checkAllLoaded();
                SecKillGoodBean secKillGoodBean = (SecKillGoodBean) response.data;
                List<SecKillGoodBean.SecInfoEntity> secInfo = secKillGoodBean.sec_info;
                // The flash-sale section shows only when there is at least one item.
                if (null != secInfo && secInfo.size() > 0) {
                    secKillLayout.setVisibility(View.VISIBLE);
                    setupSecKill(secInfo, secKillGoodBean.title);//热销
                } else {
                    secKillLayout.setVisibility(View.GONE);
                }

                // Dots show only with more than three items, that is, more than one page of three.
                if (null != secInfo && secInfo.size() > 3) {
                    indicatorLayout.setVisibility(View.VISIBLE);
                } else {
                    indicatorLayout.setVisibility(View.GONE);
                }
                //居家热品
                String activityName = secKillGoodBean.title;//标题
                final String endTime = secKillGoodBean.end_time;//截止时间
                String titleUrl = secKillGoodBean.title_url;
                // A relative title_url gets the www shop host prefix; when it is empty, the
                // more-link is hidden.
                if (titleUrl != null && !"".equals(titleUrl)) {
                    if (!titleUrl.contains("http")) {
                        titleUrl = "http://www.shop.example/" + titleUrl;
                    }
                    activityMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    activityMoreLayout.setVisibility(View.GONE);
                }

                if (activityName != null && !"".equals(activityName)) {
                    activityNameText.setText(activityName);
                    // The title is clickable only when both the name and the URL are non-empty.
                    if (titleUrl != null && !"".equals(titleUrl)) {
                        activityNameText.setOnClickListener(new ActiveUrlClickListener(this, titleUrl));
                    }
                }

                // The countdown starts only when an end time is given.
                if (endTime != null && !"".equals(endTime)) {
                    startCountDown(endTime, countDownTimer);
                }
                //设置更多秒杀监听器
                activityMoreLayout.setOnClickListener(new FlashSaleMoreClickListener(this, titleUrl));

            }
            //效果图三个小图（assemble）
            else if (TextUtils.equals(response.flagId, "one")) {
                // Responses "one", "two" and "three" answer the getRecommend calls made in
                // setupFloorOne, one for each tile.
                XGTBean xgtBean = (XGTBean) response.data;
                if (xgtBean != null) {
                    // Whether to add the image host prefix is decided by normal_img_url alone and
                    // applied to both URLs; tile one loads at the large size, and tiles two and
                    // three load at the small size.
                    if (xgtBean.normal_img_url != null && !xgtBean.normal_img_url.contains("http")) {
                        FrescoManager.setImageUri(xgtImageOne, "http://image.shop.example/" + xgtBean.big_img_url, "http://image.shop.example/" + xgtBean.normal_img_url, CommonSettings.largeImageSize);
                    } else {
                        FrescoManager.setImageUri(xgtImageOne, xgtBean.big_img_url, xgtBean.normal_img_url, CommonSettings.largeImageSize);
                    }


                    xgtImageOne.setOnClickListener(new DecorImage1ClickListener(this, xgtBean));
                }
            } else if (TextUtils.equals(response.flagId, "two")) {
                XGTBean xgtBean = (XGTBean) response.data;
                if (xgtBean != null) {
                    if (xgtBean.normal_img_url != null && !xgtBean.normal_img_url.contains("http")) {
                        FrescoManager.setImageUri(xgtImageTwo, "http://image.shop.example/" + xgtBean.big_img_url, "http://image.shop.example/" + xgtBean.normal_img_url, CommonSettings.smallImageSize);
                    } else {
                        FrescoManager.setImageUri(xgtImageTwo, xgtBean.big_img_url, xgtBean.normal_img_url, CommonSettings.smallImageSize);
                    }
                    xgtImageTwo.setOnClickListener(new DecorImage2ClickListener(this, xgtBean));
                }
            } else if (TextUtils.equals(response.flagId, "three")) {
                XGTBean xgtBean = (XGTBean) response.data;
                if (xgtBean != null) {
                    if (xgtBean.normal_img_url != null && !xgtBean.normal_img_url.contains("http")) {
                        FrescoManager.setImageUri(xgtImageThree, "http://image.shop.example/" + xgtBean.big_img_url, "http://image.shop.example/" + xgtBean.normal_img_url, CommonSettings.smallImageSize);
                    } else {
                        FrescoManager.setImageUri(xgtImageThree, xgtBean.big_img_url, xgtBean.normal_img_url, CommonSettings.smallImageSize);
                    }
                    xgtImageThree.setOnClickListener(new DecorImage3ClickListener(this, xgtBean));
                }
            }

        }
    }
    @Override
    public void onError(ResponseBean data) {
        // Every failing request ends both gestures with code 1, whichever section it came from.
        super.onError(data);
        // 1: 失败
        pullableLayout.refreshFinish(1);
        pullableLayout.loadmoreFinish(1);
    }


    //效果图对应的三张图片默认值（assemble）
    private void setupFloorOne(List<FloorBean.FloorEntity> decorationList) {
        // Fills the decoration header and then requests the tiles. The second entry's desc holds
        // comma-separated "id|title" pairs; for example, "12|Hall,34|Kitchen" gives tile one the
        // title "Hall" and a recommend request for id 12 tagged "one", and tile two the same with
        // 34 and "two".
        setupDecoration(decorationList);
        String[] assemble = null;
        String assembleStr = null;
        // Unless there are exactly two entries, no tiles are requested, though the header from the
        // first entry is still set.
        if (decorationList.size() == 2) {//第二项为idList
            FloorBean.FloorEntity decorationEntityImgTagList = decorationList.get(1);//第二个快（拼接1-3）
            // desplit逗号,匹配正则表达式
            assembleStr = decorationEntityImgTagList.desc;
            if (null != assembleStr) {
                assemble = assembleStr.split(",");
            }
        }

        String[] split = null;
        //效果图，只有一个的情况
        //********************assemble有1个|或者2个"|"或者3个"|"**********************************************
        if (null != assemble && assemble.length == 1) {
            //split后形如[0]='id',[1]='eg:全屋样板间'
            split = assemble[0].split("\\|");
            // A pair is used only if splitting on "|" gives exactly two parts; the pipe is escaped
            // because split takes a regex.
            if (null != split && split.length == 2) {
                xgtTextOne.setText(split[1]);
                requestManager.getRecommend(split[0], "one", this);
            }

        } else if (null != assemble && assemble.length == 2) {
            //效果图，两个的情况
            split = assemble[0].split("\\|");
            String[] split1 = assemble[1].split("\\|");
            if (null != split && split.length == 2) {
                xgtTextOne.setText(split[1]);
                requestManager.getRecommend(split[0], "one", this);
            }
            if (null != split1 && split1.length == 2) {
                xgtTextTwo.setText(split1[1]);
                requestManager.getRecommend(split1[0], "two", this);
            }
        } else if (null != assemble && assemble.length == 3) {
            //效果图，3个的情况
            split = assemble[0].split("\\|");
            String[] split1 = assemble[1].split("\\|");
            String[] split2 = assemble[2].split("\\|");
            if (null != split && split.length == 2) {
                xgtTextOne.setText(split[1]);
                requestManager.getRecommend(split[0], "one", this);
            }
            if (null != split1 && split1.length == 2) {
                xgtTextTwo.setText(split1[1]);
                requestManager.getRecommend(split1[0], "two", this);
            }
            if (null != split2 && split2.length == 2) {
                xgtTextThree.setText(split2[1]);
                requestManager.getRecommend(split2[0], "three", this);
            }
        }
    }


    //效果图
    private void setupDecoration(List<FloorBean.FloorEntity> decorationList) {
        //1.第一个item是装饰名+src+样板间
        final String decorationName = decorationList.get(0).desc;
        // Reads the first entry: desc is the section name, url is the more-link target and src is
        // the header image.
        final String url = decorationList.get(0).url;
        final String imageUrl = decorationList.get(0).src;
        // Fixed width-to-height ratios let each drawee take its height from its width.
        xgtImageOne.setAspectRatio(0.8506329f);
        xgtImageTwo.setAspectRatio(1.7849462f);
        xgtImageThree.setAspectRatio(1.7849462f);
        //装饰效果图
        decorationImage.setAspectRatio(4.83871f);

        // Each tile shows the default home picture until its image loads, center-cropped to fill
        // the tile.
        xgtImageOne.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic, ScalingUtils.ScaleType.CENTER_CROP));
        xgtImageTwo.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic, ScalingUtils.ScaleType.CENTER_CROP));
        xgtImageThree.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.home_page_default_pic, ScalingUtils.ScaleType.CENTER_CROP));


        if (decorationName != null && !"".equals(decorationName)) {
            decorationNameText.setText(decorationName);
        }

        // Relative image paths get the image host prefix; an empty src leaves the header image
        // unset.
        if (imageUrl != null && !"".equals(imageUrl)) {
            if (!imageUrl.contains("http")) {
                FrescoManager.setImageUri(decorationImage, "http://image.shop.example/" + imageUrl);
            } else {
                FrescoManager.setImageUri(decorationImage, imageUrl);
            }
        }

        //if desc 是装饰的名称

        //url 跳转
        if (url != null && !"".equals(url)) {
            decorationMoreLayout.setVisibility(View.VISIBLE);
        } else {
            decorationMoreLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when url is empty; the layout is GONE in that case.
        decorationMoreLayout.setOnClickListener(new DecorMoreClickListener(this, url));
    }


    //居家热品(首页秒杀）
    private void setupSecKill(List<SecKillGoodBean.SecInfoEntity> secInfo, String activityName) {
        // Pager height is (width-2)*238/250/3 in integer steps; a 1080 px screen gives 1078*238 =
        // 256564, then /250 = 1026, then /3 = 342.
        bannerPager.getLayoutParams().height = (screenWidth - 2) * 238 / 250 / 3;//设置秒杀的高度比例
        final SecKillAdapter secKillAdapter = new SecKillAdapter(context, secInfo);//含三个小商品的viewholder
        //设置adapter
        bannerPager.setAdapter(secKillAdapter);
        // Dots must be built before showIndicators copies them into the layout.
        buildIndicators(secInfo, bannerPager);//刷新view前，构造指示器
        showIndicators(indicatorLayout);//将指示器加入父布局中显示
        bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this));
    }


    /**
     * Builds one dot per page of three items, rounding up: 7 items give 7/3+1 = 3 dots, and 6
     * items give 2. The dot matching the pager's current item starts selected, and the rest use
     * the gray unselected drawable.
     */
    private void buildIndicators(List<SecKillGoodBean.SecInfoEntity> secInfo, ViewPager bannerPager) {
        //网络请求成功后会调用刷新，所以本方法绑定数据时一定要首先清除数据
        indicatorViews.clear();//清空小圆点（小块）
        int count = 0;//计算viewpage容器中有多少小块，一块表示三个
        if (secInfo.size() % 3 != 0) {
            count = secInfo.size() / 3 + 1;//count的多少表示view多少
        } else {
            count = secInfo.size() / 3;
        }
        final int count2 = count;
        for (int i = 0; i < count2; i++) {
            ImageView selectImg = BitmapScaler.createImageView(context, ToolUtil.dip2px(context, 8), ToolUtil.dip2px(context, 8), R.drawable.home_banner_unselect_gray);

            if (bannerPager.getCurrentItem() == i) {//本来处于不可选状态，第一块是默认选择的
                selectImg.setImageResource(R.drawable.home_banner_select);
            }

            //view中又添加了小块，并且第一块是选中的（默认）
            indicatorViews.add(selectImg);

        }
    }


    /**
     * Replaces the layout's children with the built dots; when none were built, the old children
     * stay, but setupSecKill runs only with items, so at least one dot exists.
     */
    private void showIndicators(LinearLayout indicatorLayout) {
        //刷新数据
        if (indicatorViews.size() > 0) {
            indicatorLayout.removeAllViews();//清空所有块
            for (ImageView selectImg : indicatorViews) {//为view容器添加内容（小块）
                indicatorLayout.addView(selectImg);
            }
        }
    }


    //这个方法等于是更新brnnerpager的小块函数
    void selectIndicator(LinearLayout indicatorLayout, int currentItem) {
        // Marks the child at currentItem as selected and every other child gray; a currentItem
        // past the last child leaves them all gray.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView child = (ImageView) indicatorLayout.getChildAt(i);//从容器中得到每个i号小块（选中状态为未选中）
            if (currentItem == i) {
                child.setImageResource(R.drawable.home_banner_select);
            } else {
                child.setImageResource(R.drawable.home_banner_unselect_gray);
            }
        }
    }


    //设置居家热品截止时间倒计时

    private void startCountDown(String endTime, FloorOneCountDownTimer countDownTimer) {

        // endTime must match yyyy-MM-dd HH:mm:ss in the device's default time zone. A past time
        // gives a negative total that is still handed to the timer, but the timer starts only for
        // a positive one; if parsing fails, the timer is hidden.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final long endTimeMill = sdf.parse(endTime).getTime();
            long totaltime = endTimeMill - System.currentTimeMillis();
            countDownTimer.setTime(totaltime);
            if (totaltime > 0) {
                countDownTimer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            countDownTimer.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the next guess-you-like page. A refresh (resetYouLike) or an empty item list
     * restarts at page 1; otherwise pageNumber moves on, for example from 1 to 2 on load-more. The
     * stored user's id is sent, or an empty string when no user is stored.
     */
    final void requestYouLike() {
        //如果是刷新操作，需要清除信息，重置pageNum
        if (resetYouLike || youLikeItems != null && youLikeItems.size() == 0) {
            youLikeItems.clear();
            pageNumber = 0;
            resetYouLike = false;
        }
        pageNumber++;
        String userId = "";
        final SecurityCodeBean user = LocalDatabase.getInstance().getUser();
        if (user != null) {
            userId = user.user_id;
            requestManager.getHomeSection(flagYouLike, userId, "" + pageNumber, this);
        } else
            requestManager.getHomeSection(flagYouLike, "", "" + pageNumber, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the ad response survives recreation; onCreate reads it back under the same key.
        outState.putSerializable("adPosition", adPosition);
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // The back-to-top button appears once the view is scrolled more than 100 px and hides at
        // 100 or less; the visibility checks keep the animation from rerunning on every scroll
        // event.
        if (scrollY <= 100) {
            if (toTopView.getVisibility() == View.VISIBLE) {
                ViewAnimUtil.hideView(toTopView);
            }
        } else {
            if (toTopView.getVisibility() == View.GONE) {
                ViewAnimUtil.showView(toTopView);
            }
        }
    }


    //通过城市名获得城市ID
    String getCityIdByName(String cityName) {
        // Flattens the A-Z city groups into one list and returns the id of the first city whose
        // name equals cityName. When cityList has not arrived or no name matches, it returns "0";
        // for example, an unknown name yields "0".
        String cityId = null;
        List<List<CityListBean.City>> cityOnes = new ArrayList<>();//组装所有城市

        if (cityList != null) {
            cityOnes.add(cityList.getA());//0
            cityOnes.add(cityList.getB());
            cityOnes.add(cityList.getC());
            cityOnes.add(cityList.getD());
            cityOnes.add(cityList.getE());
            cityOnes.add(cityList.getF());
            cityOnes.add(cityList.getG());
            cityOnes.add(cityList.getH());
            cityOnes.add(cityList.getI());
            cityOnes.add(cityList.getJ());
            cityOnes.add(cityList.getK());
            cityOnes.add(cityList.getL());
            cityOnes.add(cityList.getM());
            cityOnes.add(cityList.getN());
            cityOnes.add(cityList.getO());
            cityOnes.add(cityList.getP());
            cityOnes.add(cityList.getQ());
            cityOnes.add(cityList.getR());
            cityOnes.add(cityList.getS());
            cityOnes.add(cityList.getT());
            cityOnes.add(cityList.getU());
            cityOnes.add(cityList.getV());
            cityOnes.add(cityList.getW());
            cityOnes.add(cityList.getX());
            cityOnes.add(cityList.getY());
            cityOnes.add(cityList.getZ());
        }

        List<CityListBean.City> cities = new ArrayList<>();//存储单个城市
        if (cityOnes.size() > 0) {
            //遍历所有城市
            for (int i = 0; i < cityOnes.size(); i++) {
                List<CityListBean.City> cityOne = cityOnes.get(i);
                // Null or empty letter groups are skipped.
                if (cityOne != null && cityOne.size() > 0) {
                    for (CityListBean.City city : cityOne) {
                        cities.add(city);//总城市中所有城市都是一个一个的
                    }
                }
            }
        }
        for (int i = 0; i < cities.size(); i++) {
            // The comparison runs on each city's own name, so a null cityName never matches and
            // falls through to "0".
            if (cities.get(i).getN().equals(cityName)) {
                cityId = cities.get(i).getI();
                break;
            }
        }

        if (cityId == null) {
            cityId = "0";
        }
        return cityId;

    }

    private void checkAllLoaded() {
        // Acts only after all five first-load flags are set, and code 0 reports success.
        // loadingMore picks which gesture ends and is cleared, so the next completion ends a
        // refresh.
        if (adLoaded && hintLoaded && floorLoaded && secKillLoaded && youLikeLoaded) {
            // 0: 成功
            if (loadingMore) {
                loadingMore = false;
                pullableLayout.loadmoreFinish(0);
            } else {
                pullableLayout.refreshFinish(0);

            }

        }

    }

}
