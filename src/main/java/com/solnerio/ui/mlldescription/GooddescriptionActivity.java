/*
 * Shows one product's detail screen. It fires a batch of tagged requests for one goods id, and the
 * single onSuccess callback routes each response by its flagId to fill the title, prices,
 * subtitle, coupons, images, reviews, style button and collect icon. Three tabs swap fragments in
 * one shared container: detail, params, and a recommendation tab whose popup chooses between match
 * and similar fragments; each switch moves a cursor image and recolours the tabs. Match and
 * similar responses are cached in responseCache and counted in responseCount, and fragments that
 * already exist receive later data only after the sidebar's onSelect sets dataLoaded. onCreate
 * must run initParams before initViews and initListeners, because those use the adapter,
 * providers, fragment manager and open transaction that initParams creates.
 */
package com.solnerio.ui.mlldescription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meilele.core.ChatManager;
import com.solnerio.R;
import com.solnerio.detail.adapter.GoodsImagePagerAdapter;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mlldescription.bean.GoodsCouponSubBean;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.apis.mllhome.bean.MyBean;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.HomeProvider;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.mllcollect.CollectManager;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionProvider;
import com.solnerio.contentprovider.mlldescription.module.GoodsBigImgModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsCouponModuleBeanNew;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.contentprovider.mlldescription.module.GoodsStyleModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTariffModuleBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.control.MemeryCallBack;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.convenientbanner.transforms.AccordionTransformer;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mlldescription.fragment.GoodsDetailFragment;
import com.solnerio.ui.mlldescription.fragment.GoodsParamsFragment;
import com.solnerio.ui.mlldescription.fragment.SeekMatchFragment;
import com.solnerio.ui.mlldescription.fragment.SimilarityFragment;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.utils.DateFormatter;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.SizeUtil;
import com.solnerio.utils.TitleBar;
import com.solnerio.utils.ToastUtils;
import com.solnerio.utils.ViewFactory;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.mlldescription.ScrollViewExtendBottom;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情类
 *
 */
@SuppressLint("NewApi")
public class GooddescriptionActivity extends BaseActivity implements View.OnClickListener, HttpCallBack, SlidingLayout.SlidingListener {
    /**
     * Length of tabViews. updateTabColors loops up to this value, so it must match the three-slot
     * array built in initTabs.
     */
    private final static int TAB_COUNT = 3;

    /**
     * Request tags: each provider call passes one, the response carries it back as flagId, and
     * onSuccess branches on it. Reviews are matched by the literal "all_comment" given to
     * getGoodsReviews rather than by a constant.
     */
    private final static String BASE_INFO_TAG = "TAG_GOODS_BASE_INFO";

    private final static String VICE_TITLE_TAG = "TAG_GOODS_VICE_TITLE";

    private final static String COUPON_INFO_TAG = "TAG_GOODS_COUPON_INFO";

    private final static String IMGS_TAG = "TAG_GOODS_IMGS";

    private final static String TYPE_CHOOSE_TAG = "TAG_GOODS_TYPE_CHOOSE";

    private final static String TYPE_PARAMS_TAG = "TAG_GOODS_TYPE_PARAMS";

    /**
     * onSuccess only logs a message when a response carries this tag.
     */
    private final static String FIND_SIMILAR_MORE_TAG = "TAG_GOODS_FIND_SIMILAR_MORE";

    private final static String ISCOLLECT_TAG = "TAG_GOODS_ISCOLLECT";

    private final static String COLLECTGOODS_TAG = "TAG_GOODS_COLLECTGOODS";

    /**
     * Tag for the uncollect request, which is sent with recId rather than the goods id.
     */
    private final static String UNCANCLE_COLLECTGOODS_TAG = "TAG_GOODS_UNCANCLE_COLLECTGOODS";

    /**
     * MATCH_TAG and SIMILAR_TAG also serve as the keys of responseCache.
     */
    private final static String MATCH_TAG = "match";

    private final static String SIMILAR_TAG = "similar";

    /**
     * 商品标题控件
     * <p/>
     * <p/>
     * 商品价格控件
     */
    private TextView nameText, smallPriceText, bigPriceText, saleText, subtitleText, reviewCountText, reviewPointText;

    /**
     * 分享按钮
     */
    private TextView shareButton;

    /**
     * 团购 组
     */
    private TextView groupBuyText;
    /**
     * 团购分割线
     */
    private View groupBuyEventView;
    /**
     * 类型颜色
     */
    private View typeColorView;

    /**
     * viewpager
     */
    ViewPager imageViewPager;
    /**
     * 数据适配器
     */
    GoodsImagePagerAdapter imageAdapter;
    /**
     * 指引按钮
     */
    Button guideButton;
    /**
     * 滚动器
     */
    private ImageView cursorImage;
    /**
     * 标题控件集合
     */
    private TextView[] tabViews;
    /**
     * 滚动器大小
     */
    private int cursorWidth, selectedColor, unselectedColor;
    /**
     * The four fragments share the R.id.id_content container. Each one is created on its first
     * show and afterwards hidden or shown, and hideFragments skips any that are still null.
     */
    private GoodsDetailFragment detailFragment;
    private GoodsParamsFragment paramsFragment;
    private SeekMatchFragment matchFragment;
    private SimilarityFragment similarFragment;
    /**
     * The transaction begun in initParams is committed by initViews. Every tab switch then begins
     * a fresh one, because a transaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Drop-down offering the match and similar choices. It is built in initPopupWindow and shown
     * by tab 2 only when both recommendation responses are cached.
     */
    private PopupWindow recommendPopup;
    /**
     * 推荐控件
     */
    ImageView recommendArrow;
    /**
     * tab控件
     */
    private TextView[] popupTabViews;
    /**
     * 评论
     */
    private View commentView;

    /**
     * Taken from getSupportFragmentManager in initParams; every transaction here begins from it.
     */
    private FragmentManager fragmentManager;

    /**
     * Side panel for choosing a style. The first initSlidingLayout call only finds it, and later
     * calls fill it with a GoodsSidebar.
     */
    private SlidingLayout slidingLayout;

    /**
     * 分享弹窗
     */
    private PopupWindow sharePopup;

    /**
     * Latest params response. Tab 1 passes it to paramsFragment through ActivityHandler.
     */
    private GoodsTypeParamsModuleBean typeParams;

    /**
     * 更新商品规格handler
     */
    private ActivityHandler handler;

    /**
     * Used for the share targets and also by onActivityResult for the SSO callback.
     */
    private ShareHelper shareHelper;

    /**
     * Goods now displayed. It starts as initialGoodsId and is replaced in onSelect. Collect
     * requests, chat, comments and containsCollected all use it.
     */
    String currentGoodsId;

    /**
     * Brand from the base-info response, placed in brackets at the front of share titles.
     */
    private String brandName;

    private ScrollViewExtendBottom scrollView;

    /**
     * Stored user, read once in initParams and read again before the phone and chat actions.
     */
    private SecurityCodeBean userBean;

    /**
     * Holds the last non-empty match and similar responses, keyed by MATCH_TAG and SIMILAR_TAG, so
     * a fragment created later can start with data that has already arrived.
     */
    private Map<String, ResponseBean> responseCache;

    /**
     * Number of non-empty match or similar responses received. The value 2 means both have arrived
     * and turns on the recommend arrow and popup; only onSelect with status "ok" resets it to 0.
     */
    private int responseCount;

    /**
     * Stays false until onSelect runs. Until then, match and similar responses are only cached and
     * are not pushed into fragments that already exist.
     */
    private boolean dataLoaded;

    private TitleBar titleBar;
    Context context;

    /**
     * The three providers send every request in this screen, each passing this activity as the
     * HttpCallBack.
     */
    private GoodsDescriptionProvider goodsProvider;

    private HomeDataProvider recommendProvider;

    private CollectManager collectProvider;

    /**
     * Base info for the current goods, null until the BASE_INFO_TAG response arrives. The share,
     * chat and style actions check it before acting.
     */
    GoodsInfoModulebean goodsInfo;

    private RelativeLayout recommendLayout;

    /**
     * Style response. The style button needs it, together with goodsInfo, before it will build and
     * open the sidebar.
     */
    private GoodsStyleModuleBean styleModule;
    /**
     * 商品id
     */
    private String initialGoodsId, recId;

    /**
     * 分隔视图
     */
    private View topView, bottomView;

    /**
     * 优惠layout
     */
    private LinearLayout couponLayout;

    /**
     * The order matters here. initParams creates the adapter, the providers and the first
     * transaction; initViews and initListeners use them; loading starts only once the views exist
     * to receive the results. When the intent carries needCollect "1", a collect request for the
     * initial goods is sent as well.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_description);
        registerComponentCallbacks(new MemeryCallBack());
        initParams();
        initViews();
        initListeners();
        loadGoodsData(initialGoodsId);
        if (getIntent().getStringExtra("needCollect") != null
                && "1".equals(getIntent().getStringExtra("needCollect"))) {
            collectProvider.requestCollect(initialGoodsId, COLLECTGOODS_TAG, this);
        }
    }

    /**
     * 内存警告的实现
     */
    @Override
    public void onTrimMemory(int level) {
        // Clears only Fresco's in-memory image caches, at every trim level, and then asks for a
        // garbage collection.
        super.onTrimMemory(level);
        Logger.logDebug("memery", "=========> 缓存警长");
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
    }

    /**
     * Sends every request for one goods id at once, each with its own tag, and onSuccess binds
     * whichever response arrives. Called from onCreate and again from onSelect when the sidebar
     * picks another goods.
     */
    private void loadGoodsData(String goodsId) {
        goodsProvider.getGoodsInfo(goodsId, BASE_INFO_TAG, this);
        recommendProvider.getHomeExtras(goodsId, MATCH_TAG, this);
        recommendProvider.getHomeItems(SIMILAR_TAG, goodsId, "50", "1", this);
        goodsProvider.getGoodsTariff(goodsId, VICE_TITLE_TAG, this);
        goodsProvider.getGoodsCoupons(goodsId, COUPON_INFO_TAG, this);
        goodsProvider.getGoodsReviews(goodsId, 10, 0, null, "all_comment", this);
        goodsProvider.getGoodsTypeParams(goodsId, TYPE_PARAMS_TAG, this);
        goodsProvider.getGoodsStyle(goodsId, TYPE_CHOOSE_TAG, this);
        goodsProvider.getGoodsBigImages(goodsId, IMGS_TAG, this);
        // The collect-state lookup passes the user id when a user is stored locally, and null
        // otherwise.
        SecurityCodeBean user = LocalDatabase.getInstance().getUser();
        if (user != null) {
            collectProvider.requestCollectItems(goodsId, user.user_id, ISCOLLECT_TAG, this);
        } else {
            collectProvider.requestCollectItems(goodsId, null, ISCOLLECT_TAG, this);
        }
    }

    /**
     * Chooses the URLs for the pager. A non-empty data.img_640_424 list is used directly;
     * otherwise the single URL from buildImageUrls(goodsInfo) is used. The base-info branch passes
     * null here to reach that fallback.
     */
    private void bindImages(GoodsBigImgModuleBean data) {
        if (imageAdapter == null || data == null) {
            imageAdapter.setImageUrls(buildImageUrls(goodsInfo));
            updateImagePager();
        } else {
            if (data.img_640_424 != null && data.img_640_424.size() != 0) {
                imageAdapter.setImageUrls(data.img_640_424);
                updateImagePager();
            } else {
                // If there are no images and no base info yet, the pager keeps what it had.
                if (goodsInfo != null) {
                    imageAdapter.setImageUrls(buildImageUrls(goodsInfo));
                    updateImagePager();
                }
            }
        }
    }

    /**
     * 刷新图片
     */
    private void updateImagePager() {
        // Re-setting the adapter makes the pager rebuild its pages. The method then records the
        // page count, resets the guide label to "1/N" and moves to the first page.
        imageViewPager.setAdapter(imageAdapter);
        imageCount = imageAdapter.getCount();
        imageAdapter.notifyDataSetChanged();
        guideButton.setText(buildPageIndex("1/" + imageCount));
        imageViewPager.setCurrentItem(0);
    }

    /**
     * Splits "current/total" on the slash, then sizes the current index at 17dp and the slash plus
     * the total at 11dp. For "1/5", texts[0] is "1", so character 0 gets 17dp and "/5" gets 11dp.
     * Text with no slash is all 17dp, with an empty 11dp span at the end.
     */
    Spannable buildPageIndex(String text) {
        String[] texts = text.split("/");
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(SizeUtil.dpToPx(17, context)), 0, texts[0].length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(SizeUtil.dpToPx(11, context)), texts[0].length(),
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 构造图片集合
     */
    private List<String> buildImageUrls(GoodsInfoModulebean data) {
        // Returns exactly one URL: no_water_565 when it is non-null, otherwise goods_img appended
        // to the image host. data must not be null.
        List<String> urls = new ArrayList<>();
        if (data.no_water_565 != null) {
            urls.add(data.no_water_565);
        } else {
            urls.add("http://image.shop.example/" + data.goods_img);
        }
        return urls;
    }

    /**
     * 绑定商品基本数据
     */
    @SuppressWarnings("deprecation")
    private void bindGoodsInfo(GoodsInfoModulebean data) {
        // 商品标题
        nameText.setText(buildGoodsTitle(data));
        // Both price strings, when non-empty, are parsed as floats and so must be numeric. The
        // lower price goes in smallPriceText and the higher one is struck through in bigPriceText;
        // the struck view is hidden when the two are equal. For example, shop "1299" and show
        // "999" give "￥999" with "￥1299" struck.
        float shopPrice, showPrice;
        // 商品价格
        String strShopPrice = data.shop_price;
        String strShowPrice = data.show_price;
        if (!TextUtils.isEmpty(strShopPrice) && !TextUtils.isEmpty(strShowPrice)) {
            shopPrice = Float.parseFloat(data.shop_price);
            showPrice = Float.parseFloat(data.show_price);
            if (shopPrice > showPrice) {
                bigPriceText.setVisibility(View.VISIBLE);
                smallPriceText.setText("￥" + data.show_price);
                bigPriceText.setText(strikeThrough("￥" + data.shop_price));
            } else if (shopPrice == showPrice) {
                bigPriceText.setVisibility(View.GONE);
                smallPriceText.setText("￥" + data.show_price);
            } else if (shopPrice < showPrice) {
                bigPriceText.setVisibility(View.VISIBLE);
                smallPriceText.setText("￥" + data.shop_price);
                bigPriceText.setText(strikeThrough("￥" + data.show_price));
            }
        } else {
            // When only one price string has content, that price is shown alone and the struck
            // view is hidden. When both are null, the price views keep their previous text.
            if (strShopPrice != null && TextUtils.isEmpty(strShowPrice)) {
                bigPriceText.setVisibility(View.GONE);
                smallPriceText.setText("￥" + data.shop_price);
            } else if (strShowPrice != null && TextUtils.isEmpty(strShopPrice)) {
                bigPriceText.setVisibility(View.GONE);
                smallPriceText.setText("￥" + data.show_price);
            }
        }

        // 已卖数量
        saleText.setText(String.format("已售%s", data.total_sold_yes_count));

        // 团购
        if (data.groupBuy != null) {
            groupBuyText.setVisibility(View.VISIBLE);
            groupBuyText.setText(buildGroupBuyText(data));
        } else {
            groupBuyText.setVisibility(View.GONE);
            groupBuyEventView.setVisibility(View.GONE);
        }
    }

    /**
     * 构造团购信息
     */
    private String buildGroupBuyText(GoodsInfoModulebean data) {
        // Needs both times, which must be numeric strings; otherwise it returns the no-activity
        // text. The countdown is end*1000 minus the current time, in milliseconds, split into
        // days, hours and minutes. For example, 90,061,000 ms left gives 1天1时1分. After the end
        // time, the parts come out zero or negative.
        if (data.groupBuy.start_time != null && data.groupBuy.end_time != null) {
            long start = Long.valueOf(data.groupBuy.start_time);
            long end = Long.valueOf(data.groupBuy.end_time);

            // This formatter feeds only the log line; the returned text does not use it.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date startDate = new Date(start);
            Date endDate = new Date(end);
            Logger.logInfo("TAG", "开始时间：" + dateFormat.format(startDate) + "结束时间：" + dateFormat.format(endDate));

            String ret = "该商品享团购价，活动剩"
                    + (end * 1000 - System.currentTimeMillis()) / (3600 * 24 * 1000) + "天"
                    + (end * 1000 - System.currentTimeMillis()) % (3600 * 24 * 1000)
                    / (3600 * 1000) + "时"
                    + ((end * 1000 - System.currentTimeMillis()) % (3600 * 24 * 1000)) % (3600 * 1000)
                    / (60 * 1000) + "分结束";
            return ret;
        } else {
            return "暂无活动";
        }
    }

    /**
     * 初始化View
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        // Finds every view, then builds the popup, the sliding layout, the cursor and the tabs.
        // Finally it commits the transaction opened in initParams, with the detail fragment as the
        // first visible page. It needs context, imageAdapter and fragmentTransaction from
        // initParams.
        View titleBarView = findViewById(R.id.title_view);
        titleBarView.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar = new TitleBar(this, titleBarView);
        scrollView = (ScrollViewExtendBottom) findViewById(R.id.detail_scroll);
        imageViewPager = (ViewPager) findViewById(R.id.goods_img_viewpager);
        shareButton = (TextView) findViewById(R.id.goods_share);
        nameText = (TextView) findViewById(R.id.goods_name);
        smallPriceText = (TextView) findViewById(R.id.goods_price_small);
        bigPriceText = (TextView) findViewById(R.id.goods_price_big);
        saleText = (TextView) findViewById(R.id.goods_sale);
        subtitleText = (TextView) findViewById(R.id.goods_info2);
        groupBuyText = (TextView) findViewById(R.id.goods_tuangou);
        groupBuyEventView = findViewById(R.id.goods_event_view);
        guideButton = (Button) findViewById(R.id.goods_viewpager_guide);
        reviewCountText = (TextView) findViewById(R.id.goods_review_number);
        reviewPointText = (TextView) findViewById(R.id.goods_review_point);
        typeColorView = findViewById(R.id.goods_type_color);


        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);


        recommendArrow = (ImageView) findViewById(R.id.fragment_recommend_img);
        recommendArrow.setVisibility(View.GONE);

        imageViewPager.setPageTransformer(true, new AccordionTransformer());
        // The adapter is still empty at this point; updateImagePager sets it again once URLs are
        // known.
        imageViewPager.setAdapter(imageAdapter);

        topView = findViewById(R.id.goods_view_top);
        bottomView = findViewById(R.id.goods_view_bottom);
        recommendLayout = (RelativeLayout) findViewById(R.id.fragment_recommend_rela);
        couponLayout = (LinearLayout) findViewById(R.id.goods_event_inner);
        selectedColor = getResources().getColor(R.color.red);
        unselectedColor = getResources().getColor(R.color.text_false);
        commentView = findViewById(R.id.goods_comment);

        // The banner height keeps the 720:447 width-to-height ratio of the screen width. For a
        // 1080px screen, 447*1080/720 gives 670px; multiplying before dividing keeps the integer
        // result from losing precision.
        View bannerLayout = findViewById(R.id.banner_layout);
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.height = (447 * ToolUtil.getDisplayWidth(this) / 720);
        initPopupWindow();
        // On this first call slidingLayout is still null, so it only finds the view and attaches
        // its gesture detector. This must happen before initListeners calls
        // slidingLayout.setListener.
        initSlidingLayout();
        initCursor();
        initTabs();

        // 加载商品总参数详情
        detailFragment = new GoodsDetailFragment(context);
        // Commits the transaction begun in initParams. That transaction is spent after this, so
        // later switches begin their own.
        fragmentTransaction.add(R.id.id_content, detailFragment);
        fragmentTransaction.commit();

        // The right image starts as the uncollected icon; the ISCOLLECT_TAG response later sets
        // the real state.
        titleBar.setTitle(getResources().getString(R.string.productdetail))
                .setLeftButton((Integer) null, this)
                .setRightImage(getResources().getDrawable(R.drawable.goods_detail_uncollect), this);
        // Forces the collect icon to a 25dp square.
        titleBar.getRightImageView().getLayoutParams().height = ToolUtil.dip2px(context, 25);
        titleBar.getRightImageView().getLayoutParams().width = ToolUtil.dip2px(context, 25);
    }


    /**
     * The popup is a third of the screen wide and 95dp tall. With a background drawable set and
     * outside touches enabled, a tap outside can dismiss it, and dismissal runs
     * SidebarDismissListener.
     */
    private void initPopupWindow() {
        View maskView = LayoutInflater.from(this).inflate(R.layout.activity_goods_description_fragment_popupwindow,
                null);
        int width = ToolUtil.getDisplayWidth(this) / 3;
        recommendPopup = new PopupWindow(maskView, width, ToolUtil.dip2px(this, 95), false);

        // Index 0 is the view whose click opens the match fragment, and index 1 the one that opens
        // the similar fragment; updatePopupTabColors uses the same order.
        popupTabViews = new TextView[2];
        popupTabViews[0] = (TextView) maskView.findViewById(R.id.goods_fragment_dapei);
        popupTabViews[1] = (TextView) maskView.findViewById(R.id.goods_fragment_xiangshi);
        for (int i = 0; i < 2; i++) {
            popupTabViews[i].setOnClickListener(this);
        }
        recommendPopup.setBackgroundDrawable(new BitmapDrawable());
        recommendPopup.setOutsideTouchable(true);
        recommendPopup.setFocusable(true);
        recommendPopup.setOnDismissListener(new SidebarDismissListener(this));
    }

    /**
     * Its behaviour depends on state. While slidingLayout is null it only binds the view; after
     * that, each call builds a new GoodsSidebar for currentGoodsId from styleModule and goodsInfo.
     * Callers therefore check that both are non-null before calling.
     */
    private void initSlidingLayout() {
        if (slidingLayout == null) {
            slidingLayout = (SlidingLayout) findViewById(R.id.detail_slidinglayout);
            slidingLayout.setGestureDetector(new GestureDetector(this, slidingLayout));
            return;
        }
        GoodsSidebar mSidebarFragment = new GoodsSidebar(this, slidingLayout, currentGoodsId);
        mSidebarFragment.showGoods(styleModule, goodsInfo, true);
    }

    @Override
    protected void initListeners() {
        // Requires the views from initViews and the imageAdapter from initParams. This activity
        // registers itself for the sliding layout's events so it receives onSelect.
        subtitleText.setOnClickListener(this);
        imageViewPager.addOnPageChangeListener(new DescriptionPageListener(this));
        typeColorView.setOnClickListener(this);
        imageViewPager.setOnClickListener(this);
        slidingLayout.setListener(this);
        commentView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        imageAdapter.setOnImageClickListener(new ImageGalleryClickListener(this));
    }

    @Override
    protected void initParams() {
        // context is this activity, while imageAdapter uses the application context. The
        // transaction begun here stays open until initViews commits it.
        super.initParams();
        context = this;
        initialGoodsId = getIntent().getStringExtra("goodsId");
        currentGoodsId = initialGoodsId;
        imageAdapter = new GoodsImagePagerAdapter(getApplicationContext());
        goodsProvider = new GoodsDescriptionProvider();
        collectProvider = new CollectManager();
        recommendProvider = new HomeDataProvider(context);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        handler = new ActivityHandler(this);
        shareHelper = new ShareHelper(context);
        userBean = LocalDatabase.getInstance().getUser();
        responseCache = new HashMap<>();
    }

    /**
     * 构造商品标题
     */
    private String buildGoodsTitle(GoodsInfoModulebean data) {
        // Builds "[brand] style name", leaving out the style when goods_url contains "chuangdian".
        // For brand A, style B and name C, the result is "[A] B C" normally and "[A]C" when the
        // URL matches. Null fields are appended as the text "null".
        String drUrl = data.goods_url;
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("[").append(data.brand_name).append("]");
        if (TextUtils.isEmpty(drUrl) || !drUrl.contains("chuangdian")) {
            titleBuilder.append(" ").append(data.style_name).append(" ");
        }
        titleBuilder.append(data.goods_name);
        return titleBuilder.toString();
    }

    /**
     * Strikes through the whole string; it is used for the higher of the two prices.
     */
    private SpannableString strikeThrough(String origin) {
        SpannableString spanString = new SpannableString(origin);
        spanString.setSpan(new StrikethroughSpan(), 0, origin.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 构造优惠文字
     */
    private String buildCouponText(GoodsCouponSubBean data) {
        // Builds one coupon row's text: an optional auction prefix, then the description, then a
        // start or end time.
        StringBuilder builder = new StringBuilder();
        // 优惠内容
        String text = data.getAct_desc();
        /***  判断act_tag是否等于"拍卖"**/
        String tags = data.getAct_tag();
        if ("拍卖".equals(tags)) {
            builder.append("起拍价");
        }

        // 包含特殊字符&
        if (text != null && text.contains("&")) {
            // Descriptions containing "&" keep only the part after the first ";", with "￥" in
            // front and "," after. For "a&b;99" the result is "￥99,". With no ";", indexOf returns
            // -1 and the whole text is kept.
            int startIndex = text.indexOf(";");
            text = "￥" + text.substring(startIndex + 1, text.length());
            text = text + ",";
        }

        // 优惠内容过长时截断显示
        if (text != null && text.length() > 25) {
            text = text.substring(0, 25) + "...";
        }

        if (text != null) {
            builder.append(text);
        }
        // 优惠时间
        if (data.getAct_time() != null && !"".equals(data.getAct_time())) {
            // Flash-sale and auction tags show a start time, free-shipping tags show no time, and
            // every other tag shows an end time.
            if (tags != null && (tags.contains("秒杀") || tags.contains("拍卖"))) {
                builder.append(buildCouponTime(data)).append("开始");
            } else if (tags != null && tags.contains("包邮")) {
                builder.append("");
            } else {
                builder.append(buildCouponTime(data)).append("结束");
            }
        }
        return builder.toString();
    }

    /**
     * 构成优惠时间展示
     */
    private String buildCouponTime(GoodsCouponSubBean data) {
        // act_time is in seconds; multiplying by 1000 gives milliseconds, which DateFormatter
        // receives as a string. A non-numeric act_time makes parseLong throw.
        long makeMillis = Long.parseLong(data.getAct_time()) * 1000;
        String timeText = String.valueOf(makeMillis);
        return " " + DateFormatter.formatDate(timeText) + " "
                + DateFormatter.formatTime(timeText);
    }

    /**
     * 开启网页
     */
    void openWebPage(String url) {
        // Null or empty URLs are ignored; any other URL is passed to WebActivity under "urlKey".
        if (url != null && url.length() > 0) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("urlKey", url);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        // A single handler for the title bar, the bottom bar, the share popup, the style button,
        // the subtitle, the comments and the popup choices, dispatched by view id.
        switch (v.getId()) {
            // When needRefresh is present and the goods is not collected, result 801 replaces the
            // RESULT_OK set just before, because the later setResult call wins.
            case R.id.rl_title_left:
                if (getIntent().getStringExtra("needCollect") != null
                        && "1".equals(getIntent().getStringExtra("needCollect"))) {
                    this.setResult(RESULT_OK);
                }
                if (getIntent().getStringExtra("needRefresh") != null &&
                        !isCollected) {
                    this.setResult(801);
                }
                finish();
                break;
            case R.id.rl_title_right:
                // Disables the collect button until the collect or uncollect response enables it
                // again, so a second tap cannot send another request while one is pending.
                titleBar.getRightLayout().setEnabled(false);
                toggleCollect();
                break;
            case R.id.goods_share:
                // Sharing needs a network connection and loaded base info. The window is dimmed to
                // 0.7 while the popup is open.
                if (NetWorkUtils.isConnected(context)) {
                    if (goodsInfo != null) {
                        setWindowAlpha(0.7f);
                        sharePopup = PopupHelper.createSharePopup(this, this);
                        sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ToastUtils.show(this, "数据获取中，稍后重试.");
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            case R.id.ll_left:
                // A stored user outside a temporary session goes to the service screen; anyone
                // else gets a dialog with a dial button.
                userBean = LocalDatabase.getInstance().getUser();
                if (!ChatManager.getInstance().isTemporarySession() && userBean != null) {
                    MobclickAgent.onEvent(this, "gdetailphone");
                    Intent callService = new Intent(context, ShareMllServiceActivity.class);
                    callService.putExtra("type", "CallPhone_info_share");
                    launchWithLogin(callService);
                } else {
                    new AlertDialogBuilder(this)
                            .create()
                            .setTitle("4000000000")
                            .setPhone("4000000000")
                            .setPositiveButton("拨打", new PhoneCallClickListener(this))
                            .setNegativeButton("取消", new EmptyClickListener(this))
                            .show();
                }
                break;
            case R.id.ll_right:
                // Chat needs a network connection, a stored user, a non-temporary session and
                // loaded goods. A temporary session with no user gets a login prompt; any other
                // combination, such as a user in a temporary session, shows the connect-failed
                // message.
                if (NetWorkUtils.isConnected(context)) {
                    userBean = LocalDatabase.getInstance().getUser();
                    if (!ChatManager.getInstance().isTemporarySession() && userBean != null) {
                        if (goodsInfo != null) {
                            MobclickAgent.onEvent(this, "gdetailchat");
                            Intent intent_ = new Intent(context, ShareMllServiceActivity.class);
                            intent_.putExtra("goodId", currentGoodsId);
                            intent_.putExtra("type", "single_chat");
                            startActivity(intent_);
                        } else {
                            Toast.makeText(this, "数据获取中，稍后重试.", Toast.LENGTH_SHORT).show();

                        }
                    } else if (ChatManager.getInstance().isTemporarySession() && userBean == null) {
                        new AlertDialogBuilder(this)
                                .create()
                                .setMessage("此次会话为临时会话，如需查看聊天记录请提前登录！")
                                .setNegativeButton("我知道了", new ChatClickListener(this))
                                .setPositiveButton("立即登录", new LoginClickListener(this))
                                .show();
                    } else {
                        ToastUtils.show(this, getResources().getString(
                                R.string.service_connect_failed));
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            // The popup is dismissed after the network check, whether or not sharing started.
            case R.id.share_mll_sale:
                if (NetWorkUtils.isConnected(context)) {
                    MobclickAgent.onEvent(this, "sharemll");
                    Intent intent_mll_sale = new Intent(context, ShareMllServiceActivity.class);
                    intent_mll_sale.putExtra("goodId", currentGoodsId);
                    intent_mll_sale.putExtra("type", "goods_info_share");
                    launchWithLogin(intent_mll_sale);
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
                break;
            // The popup closes first, then the share runs. The image is no_water_565 when it is
            // set, otherwise goods_img on the image host, the same choice buildImageUrls makes.
            // The title is "[brand]name" and the link is shareUrl.
            case R.id.share_wx_circle:
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
                if (NetWorkUtils.isConnected(context)) {
                    MobclickAgent.onEvent(this, "sharecircle");
                    if (goodsInfo.no_water_565 == null || "".equals(goodsInfo.no_water_565)) {
                        shareHelper.shareWeixinCircle("优选商城", "[" + brandName + "]" + goodsInfo.goods_name,
                                shareUrl, "http://image.shop.example/" + goodsInfo.goods_img, context);
                    } else {
                        shareHelper.shareWeixinCircle("优选商城", "[" + brandName + "]" + goodsInfo.goods_name,
                                shareUrl, goodsInfo.no_water_565, context);
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            // Same image and title choice as the share case before it, sent through shareWeixin.
            case R.id.share_wx:
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
                if (NetWorkUtils.isConnected(context)) {
                    MobclickAgent.onEvent(this, "sharewx");
                    if (goodsInfo.no_water_565 == null || "".equals(goodsInfo.no_water_565)) {
                        shareHelper.shareWeixin("优选商城", "[" + brandName + "]" + goodsInfo.goods_name, shareUrl,
                                "http://image.shop.example/" + goodsInfo.goods_img, context);
                    } else {
                        shareHelper.shareWeixin("优选商城", "[" + brandName + "]" + goodsInfo.goods_name, shareUrl,
                                goodsInfo.no_water_565, context);
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            // Same choice again; shareQq takes no context argument.
            case R.id.share_qq:
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
                if (NetWorkUtils.isConnected(context)) {
                    MobclickAgent.onEvent(this, "shareqq");
                    if (goodsInfo.no_water_565 == null || "".equals(goodsInfo.no_water_565)) {
                        shareHelper.shareQq("优选商城", "[" + brandName + "]" + goodsInfo.goods_name, shareUrl,
                                "http://image.shop.example/" + goodsInfo.goods_img);
                    } else {
                        shareHelper.shareQq("优选商城", "[" + brandName + "]" + goodsInfo.goods_name, shareUrl, goodsInfo.no_water_565);
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            case R.id.cancle_popview:
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                }
                break;
            // A new sidebar is built on every tap, so it reflects the latest styleModule and
            // goodsInfo; then it toggles open or closed.
            case R.id.goods_type_color:
                if (NetWorkUtils.isConnected(context)) {
                    if (goodsInfo != null && styleModule != null) {
                        initSlidingLayout();
                        if (slidingLayout.isOpened()) {
                            slidingLayout.closeSidebar();
                        } else {
                            slidingLayout.openSidebar();
                        }
                    } else {
                        ToastUtils.show(this, "数据获取中，稍后重试.");
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            case R.id.goods_info2:
                // subTitleLink is replaced by each subtitle response; openWebPage checks it again
                // as well.
                if (subTitleLink != null && !"".equals(subTitleLink)) {
                    openWebPage(subTitleLink);
                }
                break;
            case R.id.goods_comment:
                // The comment screen receives currentGoodsId, so after onSelect it shows the
                // comments for the newly selected goods.
                if (NetWorkUtils.isConnected(context)) {
                    if (currentGoodsId != null) {
                        Intent intent = new Intent(this, UserCommentActivity.class);
                        intent.putExtra("goodsId", currentGoodsId);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, "数据获取中，稍后重试.");
                    }
                } else {
                    ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
                }
                break;
            // The two popup choices lead to the lazily built match and similar fragments.
            case R.id.goods_fragment_dapei:
                showMatchFragment();
                break;
            case R.id.goods_fragment_xiangshi:
                showSimilarFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sidebar. Only when the sidebar is closed does it set the
        // result the same way the title back button does and then leave.
        if (slidingLayout.isOpened()) {
            slidingLayout.closeSidebar();
        } else {
            if (getIntent().getStringExtra("needCollect") != null
                    && "1".equals(getIntent().getStringExtra("needCollect"))) {
                this.setResult(RESULT_OK);
            }

            if (getIntent().getStringExtra("needRefresh") != null &&
                    !isCollected) {
                this.setResult(801);
            }
            super.onBackPressed();
        }
    }

    /**
     * Restores full window alpha, closes the popup, marks the recommend tab (index 2) as selected
     * and resets its arrow image.
     */
    private void dismissRecommendPopup() {
        setWindowAlpha(1.0f);
        recommendPopup.dismiss();
        updateTabColors(2);
        recommendArrow.setImageResource(R.drawable.down_arrow_red);
    }

    /**
     * 显示搭配页面
     */
    private void showMatchFragment() {
        // currentTabIndex 1 marks the match view. The cursor always moves to slot 2, the recommend
        // tab, for both recommendation fragments.
        if (NetWorkUtils.isConnected(context)) {
            fragmentTransaction = fragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            scrollView.scrollTo(0, 0);

            currentTabIndex = 1;
            moveCursorTo(2);
            dismissRecommendPopup();

            // The fragment is built once and reused. When it is built before the data arrives it
            // starts with null, and later data reaches it only through showMatchData or showData
            // once dataLoaded is set.
            if (matchFragment == null) {
                // Uses the cached match response when it arrived before the first show.
                if (responseCache.containsKey(MATCH_TAG)) {
                    matchFragment = new SeekMatchFragment(responseCache.get(MATCH_TAG));

                } else {
                    matchFragment = new SeekMatchFragment(null);
                }
                fragmentTransaction.add(R.id.id_content, matchFragment);
            } else {
                fragmentTransaction.show(matchFragment);
            }
            fragmentTransaction.commit();
        } else {
            ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
        }
    }

    /**
     * 显示找相似界面
     */
    private void showSimilarFragment() {
        // currentTabIndex 2 marks the similar view. Here the fragment is created only from a
        // cached similar response.
        if (NetWorkUtils.isConnected(context)) {
            fragmentTransaction = fragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            currentTabIndex = 2;
            scrollView.scrollTo(0, 0);
            moveCursorTo(2);
            dismissRecommendPopup();

            if (similarFragment == null) {
                if (responseCache.containsKey(SIMILAR_TAG)) {
                    similarFragment = new SimilarityFragment(responseCache.get(SIMILAR_TAG));
                    fragmentTransaction.add(R.id.id_content, similarFragment);
                }
            } else {
                fragmentTransaction.show(similarFragment);
            }
            fragmentTransaction.commit();
        } else {
            ToastUtils.show(this, "没有网络连接，请检查您的网络设置!");
        }
    }

    /**
     * If the goods is not collected, it is collected by currentGoodsId. If it is collected, the
     * uncollect request uses recId, which containsCollected stored during the last lookup.
     */
    private void toggleCollect() {
        if (!isCollected) {
            collectProvider.requestCollect(currentGoodsId, COLLECTGOODS_TAG, this);
        } else {
            collectProvider.requestUncollect(recId, UNCANCLE_COLLECTGOODS_TAG, this);
        }
    }

    /**
     * 0.7 dims the screen behind the share popup, and 1.0 restores it.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化游标
     */
    private void initCursor() {
        // Centres the cursor inside one third of the screen: offset = (width/3 − bitmap width)/2,
        // and each tab step is 2*offset + bitmap width. For 1080px and a 120px bitmap, the offset
        // is 120 and the step is 360.
        cursorImage = (ImageView) findViewById(R.id.cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_selected_bg)
                .getWidth();
        int offSet = (ToolUtil.getDisplayWidth(this) / 3 - cursorWidth) / 2;
        cursorOffset = offSet * 2 + cursorWidth;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        cursorImage.setImageMatrix(matrix);
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Tab 0 starts coloured. Tab 2's listener sits on recommendLayout, not on tabViews[2].
        tabViews = new TextView[3];
        tabViews[0] = (TextView) findViewById(R.id.fragment_tuwen_1);
        tabViews[1] = (TextView) findViewById(R.id.fragment_type_2);
        tabViews[2] = (TextView) findViewById(R.id.fragment_recommend_3);
        updateTabColors(0);
        tabViews[0].setOnClickListener(new TabClickListener(0));
        tabViews[1].setOnClickListener(new TabClickListener(1));
        recommendLayout.setOnClickListener(new TabClickListener(2));
    }

    /**
     * 刷新Tab颜色
     */
    private void updateTabColors(int selectIndex) {
        // An index outside 0..2 leaves every tab in the unselected colour.
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i == selectIndex) {
                tabViews[i].setTextColor(selectedColor);
            } else {
                tabViews[i].setTextColor(unselectedColor);
            }
        }
    }

    /**
     * 游标滚动动画
     */
    private void moveCursorTo(int pagerIndex) {
        // Animates from the last slot (lastTabIndex*cursorOffset) to the new one, then records the
        // new index. Fill-after keeps the image at the end point. With a step of 360, going from 0
        // to 2 moves from 0 to 720px over 300ms.
        Animation animation = new TranslateAnimation(lastTabIndex * cursorOffset,
                pagerIndex * cursorOffset, 0, 0);
        lastTabIndex = pagerIndex;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorImage.startAnimation(animation);
    }

    /*
     * 游标位置、游标偏移量与图片数量
     */
    private int lastTabIndex, cursorOffset;
    /**
     * Set by updateImagePager from the adapter's count.
     */
    int imageCount;

    /**
     * 收藏标识
     */
    private boolean isCollected = false;

    /**
     * 当前保留的位置
     */
    private int currentTabIndex = 0;

    /**
     * SlidingLayout callbacks; the opening, opened and closed hooks do nothing here.
     */
    @Override
    public void onOpening() {

    }

    @Override
    public void onOpened() {

    }

    @Override
    public void onClosed() {

    }

    /**
     * Returns false for every sidebar click.
     */
    @Override
    public boolean onSidebarClick() {
        return false;
    }

    /**
     * Called when the sidebar picks a goods. It reloads every request for the new id and switches
     * currentGoodsId. dataLoaded becomes true, so later match and similar responses are pushed
     * into fragments that already exist; with status "ok", the recommendation count restarts at 0.
     */
    @Override
    public void onSelect(String goodsId, String status) {
        dataLoaded = true;
        if (status != null && status.equals("ok")) {
            responseCount = 0;
        }
        loadGoodsData(goodsId);
        this.currentGoodsId = goodsId;
    }

    /**
     * Link behind the subtitle; it starts empty so a tap before the response does nothing.
     */
    private String subTitleLink = "";

    /**
     * Each branch casts bean.data to the model its request returns. After any response, the
     * recommend arrow is visible only when responseCount is exactly 2.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean bean) {
        if (TextUtils.equals(bean.flagId, BASE_INFO_TAG)) {
            Logger.logInfo("TAG", "商品详情获取成功");
            goodsInfo = (GoodsInfoModulebean) bean.data;
            // The detail fragment loads by goods_id. Images fall back to the base image only while
            // the adapter holds none, so a later images response still replaces it.
            if (goodsInfo != null) {
                // Built from the share base URL on every base-info success, so a later load for
                // another goods replaces the earlier path.
                shareUrl = SHARE_BASE_URL + goodsInfo.goods_url;
                brandName = goodsInfo.brand_name;
                detailFragment.loadGoodsUrl(goodsInfo.goods_id);
                bindGoodsInfo(goodsInfo);
                if (imageAdapter.getImageUrls().isEmpty()) {
                    bindImages(null);
                }
            }
        } else if (TextUtils.equals(bean.flagId, VICE_TITLE_TAG)) {
            Logger.logInfo("TAG", "副标题获取成功");
            GoodsTariffModuleBean viceTitle = (GoodsTariffModuleBean) bean.data;
            // An empty subtitle hides the view, but the link is stored in either case.
            String subTitle = viceTitle.goods_sub_title;
            if (subTitle != null && !subTitle.equals("")) {
                subtitleText.setText(subTitle);
            } else {
                subtitleText.setVisibility(View.GONE);
            }
            subTitleLink = viceTitle.goods_sub_title_link;
        } else if (TextUtils.equals(bean.flagId, COUPON_INFO_TAG)) {
            Logger.logInfo("TAG", "商品优惠获取成功");
            // Coupon rows are rebuilt from scratch on each response. An empty list hides topView.
            GoodsCouponModuleBeanNew coupon = (GoodsCouponModuleBeanNew) bean.data;
            if (couponLayout != null) {
                couponLayout.removeAllViews();
            }
            int couponSize = coupon.goodsCouponList.size();
            if (couponSize != 0) {
                for (int i = 0; i < couponSize; i++) {
                    // goodsId here holds the coupon's act_url. Rows that have one get an arrow and
                    // pass it to TextClickListener; rows without one get a plain arrow view and no
                    // click handler.
                    final String goodsId = coupon.goodsCouponList.get(i).getAct_url();
                    if (goodsId != null && !goodsId.equals("")) {
                        TextView nameView = ViewFactory.createGoodsTextView(true, false, context);
                        TextView contentView = ViewFactory.createGoodsTextView(false, false, context);
                        ImageView imagec = ViewFactory.createArrowView(true, context);
                        nameView.setText(coupon.goodsCouponList.get(i).getAct_tag() + "");
                        contentView.setText(buildCouponText(coupon.goodsCouponList.get(i)) + "");
                        LinearLayout linearLayout = ViewFactory.createGoodsRow(nameView, contentView, imagec, context);
                        couponLayout.addView(linearLayout);
                        linearLayout.setOnClickListener(new TextClickListener(this, goodsId));
                    } else {
                        TextView nameView = ViewFactory.createGoodsTextView(true, false, context);
                        TextView contentView = ViewFactory.createGoodsTextView(false, false, context);
                        ImageView imagec = ViewFactory.createArrowView(false, context);
                        nameView.setText(coupon.goodsCouponList.get(i).getAct_tag() + "");
                        contentView.setText(buildCouponText(coupon.goodsCouponList.get(i)) + "");
                        LinearLayout linearLayout = ViewFactory.createGoodsRow(nameView, contentView, imagec, context);
                        couponLayout.addView(linearLayout);
                    }
                }
            } else {
                topView.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(bean.flagId, IMGS_TAG)) {
            Logger.logInfo("TAG", "商品图片获取成功");
            // Binds twice: first a freshly constructed module, then the response's module, which
            // decides the final image list.
            bindImages(new GoodsBigImgModuleBean());
            bindImages((GoodsBigImgModuleBean) bean.data);
        } else if (TextUtils.equals(bean.flagId, "all_comment")) {
            Logger.logInfo("TAG", "商品评论获取成功");
            ReviewsBean reviewsBean = (ReviewsBean) bean.data;
            // The count and rating are shown only when an overall rank is present. Otherwise the
            // count reads zero and the rating label is left unchanged.
            if (reviewsBean != null && !TextUtils.isEmpty(reviewsBean.comment_all_rank)) {
                reviewCountText.setText("共" + reviewsBean.comments_count + "个评价");
                reviewPointText.setText("客户评价(评分：" + reviewsBean.comment_all_rank + ")");
            } else {
                reviewCountText.setText("共0个评价");
            }
        } else if (TextUtils.equals(bean.flagId, TYPE_CHOOSE_TAG)) {
            Logger.logInfo("TAG", "商品样式选择获取成功");
            // The style button is shown unless colours, types and spec text are all absent; in
            // that case its divider is hidden too.
            styleModule = (GoodsStyleModuleBean) bean.data;
            // 无样式数据时隐藏颜色控件
            if (styleModule.attr_colors == null && styleModule.attr_types == null
                    && TextUtils.isEmpty(styleModule.goods_spec_show)) {
                bottomView.setVisibility(View.GONE);
                typeColorView.setVisibility(View.GONE);
            } else {
                typeColorView.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(bean.flagId, TYPE_PARAMS_TAG)) {
            Logger.logInfo("TAG", "商品规格参数获取成功");
            // Only stored here; tab 1 delivers it to the params fragment.
            typeParams = (GoodsTypeParamsModuleBean) bean.data;
        } else if (TextUtils.equals(bean.flagId, FIND_SIMILAR_MORE_TAG)) {
            Logger.logInfo("TAG", "找更多产品事件获取成功");
        } else if (TextUtils.equals(bean.flagId, ISCOLLECT_TAG)) {
            Logger.logInfo("TAG", "请求是否收藏成功");
            // The item for currentGoodsId with is_collect "1" sets isCollected, stores recId and
            // shows the filled icon.
            List<JsonBean.MyJson> recs = (List<JsonBean.MyJson>) bean.data;
            if (containsCollected(recs)) {
                isCollected = true;
                this.titleBar.getRightImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.goods_detail_collect));
            } else {
                isCollected = false;
                this.titleBar.getRightImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.goods_detail_uncollect));
            }
        } else if (TextUtils.equals(bean.flagId, COLLECTGOODS_TAG)) {
            Logger.logInfo("TAG", "请求收藏成功");
            this.titleBar.getRightLayout().setEnabled(true);
            MessageBean result = (MessageBean) bean.data;
            // Error "0" means newly collected, so the lookup runs again to capture the recId
            // needed for uncollect. Error "3" means already collected, and only the icon changes.
            // Any other code shows msg and, when HttpUtils has no cookie, requests home data
            // tagged "getCookie"; that response matches no branch here.
            switch (result.error) {
                case "0":
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
                    isCollected = true;
                    this.titleBar.getRightImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.goods_detail_collect));
                    SecurityCodeBean securityCodeBean = LocalDatabase.getInstance().getUser();
                    if (securityCodeBean != null) {
                        collectProvider.requestCollectItems(currentGoodsId, securityCodeBean.user_id, ISCOLLECT_TAG, this);
                    } else {
                        collectProvider.requestCollectItems(currentGoodsId, null, ISCOLLECT_TAG, this);
                    }
                    break;
                case "3":
                    Logger.logVerbose("exist", "该商品已经存在于您的收藏夹中。");
                    isCollected = true;
                    this.titleBar.getRightImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.goods_detail_collect));
                    break;
                default:
                    // 显示错误信息
                    Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show();
                    // 更新cookie
                    if (!HttpUtils.hasCookie()) {
                        new HomeProvider().fetchHomeData(this, "getCookie", this);
                    }
                    break;
            }
        } else if (TextUtils.equals(bean.flagId, UNCANCLE_COLLECTGOODS_TAG)) {
            Logger.logInfo("TAG", "请求取消收藏成功");
            this.titleBar.getRightLayout().setEnabled(true);
            MessageBean result = (MessageBean) bean.data;
            // Only error "0" clears isCollected; otherwise the state stays as it was and the
            // message is shown.
            if (result.error.equals("0")) {
                isCollected = false;
                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
                this.titleBar.getRightImageView().setImageDrawable(context.getResources().getDrawable(R.drawable.goods_detail_uncollect));
            } else {
                Toast.makeText(context, result.msg, Toast.LENGTH_LONG).show();
            }
        } else if (TextUtils.equals(bean.flagId, MATCH_TAG)) {
            Logger.logVerbose("TAG", "请求搭配成功");
            // Replaces bean.data with the inner list before caching, so both the cache and the
            // fragment receive the list rather than the wrapper. Empty lists are neither cached
            // nor counted.
            bean.data = ((MyBean) bean.data).lit;
            if (bean.data != null && ((List<?>) bean.data).size() > 0) {
                responseCache.put(MATCH_TAG, bean);
                responseCount += 1;
                if (dataLoaded && matchFragment != null) {
                    matchFragment.showMatchData(bean);
                }
            }
        } else if (TextUtils.equals(bean.flagId, SIMILAR_TAG)) {
            Logger.logVerbose("TAG", "请求相似成功");
            // Cached as the whole YouLikeBean response, and only when it has rows.
            if (bean.data != null && ((YouLikeBean) bean.data).rows.size() > 0) {
                responseCache.put(SIMILAR_TAG, bean);
                responseCount += 1;
                if (dataLoaded && similarFragment != null) {
                    similarFragment.showData(bean);
                }
            }
        }

        if (responseCount == 2) {
            recommendArrow.setVisibility(View.VISIBLE);
        } else {
            recommendArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 判断收藏是否包含
     */
    private boolean containsCollected(List<JsonBean.MyJson> rec) {
        // Scans for the first item whose goods_id equals currentGoodsId and whose is_collect is
        // "1", storing its rec_id as a side effect. recId keeps its old value when nothing
        // matches, and null or empty lists return false.
        if (rec != null && rec.size() > 0) {
            for (JsonBean.MyJson item : rec) {
                if (TextUtils.equals("1", item.is_collect)
                        && TextUtils.equals(currentGoodsId, item.goods_id)) {
                    recId = item.rec_id;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onError(ResponseBean bean) {
        // A failed request only shows its error message in a toast.
        Toast.makeText(context, bean.errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏所有已添加的Fragment
     */
    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        // Hides every fragment created so far. Callers then add or show one fragment in the same
        // transaction.
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        if (paramsFragment != null) {
            transaction.hide(paramsFragment);
        }
        if (matchFragment != null) {
            transaction.hide(matchFragment);
        }
        if (similarFragment != null) {
            transaction.hide(similarFragment);
        }
    }

    /**
     * tab切换监听
     *
     */
    private class TabClickListener implements View.OnClickListener {
        /**
         * Tab index fixed at construction: 0 is detail, 1 is params, 2 is recommendation.
         */
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Each click begins a new transaction and hides every fragment before choosing one.
            fragmentTransaction = fragmentManager.beginTransaction();
            hideFragments(fragmentTransaction);
            switch (tabIndex) {
                case 0:
                    scrollView.scrollTo(0, 0);
                    currentTabIndex = 0;
                    moveCursorTo(0);
                    if (detailFragment == null) {
                        detailFragment = new GoodsDetailFragment(context);
                        fragmentTransaction.add(R.id.id_content, detailFragment);
                    } else {
                        fragmentTransaction.show(detailFragment);
                    }
                    fragmentTransaction.commit();
                    updateTabColors(0);
                    recommendArrow.setImageResource(R.drawable.down_arrow_rey);
                    break;
                case 1:
                    scrollView.scrollTo(0, 0);
                    // Tab 1 also sets currentTabIndex to 0, as tab 0 does, so the popup opened
                    // afterwards highlights neither choice.
                    currentTabIndex = 0;
                    moveCursorTo(1);
                    if (paramsFragment == null) {
                        paramsFragment = new GoodsParamsFragment(context);
                        fragmentTransaction.add(R.id.id_content, paramsFragment);
                    } else {
                        fragmentTransaction.show(paramsFragment);
                    }
                    fragmentTransaction.commit();
                    // The params are delivered 500ms after this commit through ActivityHandler,
                    // not set on the fragment directly.
                    if (typeParams != null) {
                        Message msg = new Message();
                        msg.obj = typeParams;
                        msg.what = MESSAGE_WHAT;
                        handler.sendMessageDelayed(msg, 500);
                    }
                    updateTabColors(1);
                    recommendArrow.setImageResource(R.drawable.down_arrow_rey);
                    break;
                case 2:
                    // When both recommendation lists are cached, the arrow flips 180°, the popup
                    // drops below the recommend tab, and the choice matching currentTabIndex is
                    // highlighted (1 → match, 2 → similar, otherwise none). Otherwise it goes
                    // straight to whichever list is cached, preferring match, and to match when
                    // neither is cached.
                    if (responseCount == 2) {
                        Animation animation = new RotateAnimation(0.0f, 180.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        recommendArrow.startAnimation(animation);

                        int w = GooddescriptionActivity.this.findViewById(R.id.fragment_recommend_index).getWidth();
                        recommendPopup.showAsDropDown(
                                GooddescriptionActivity.this.findViewById(R.id.fragment_recommend_index),
                                ToolUtil.dip2px(GooddescriptionActivity.this, w / 2), 0);
                        if (currentTabIndex == 1) {
                            updatePopupTabColors(0);
                        } else if (currentTabIndex == 2) {
                            updatePopupTabColors(1);
                        } else {
                            updatePopupTabColors(-1);
                        }
                    } else {
                        if (responseCache.containsKey(MATCH_TAG)) {
                            showMatchFragment();
                        } else if (responseCache.containsKey(SIMILAR_TAG)) {
                            showSimilarFragment();
                        } else {
                            showMatchFragment();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新弹窗Tab颜色
     */
    private void updatePopupTabColors(int selectIndex) {
        // -1 leaves both choices unhighlighted.
        for (int i = 0; i < 2; i++) {
            if (i == selectIndex) {
                popupTabViews[i].setTextColor(getResources().getColor(R.color.red));
            } else {
                popupTabViews[i].setTextColor(getResources().getColor(R.color.comment_text_color));
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so a queued delayed message does not keep the
     * activity reachable. Only MESSAGE_WHAT is handled, and it passes typeParams to
     * paramsFragment.
     */
    static class ActivityHandler extends Handler {
        final WeakReference<GooddescriptionActivity> activityRef;

        ActivityHandler(GooddescriptionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GooddescriptionActivity activity = activityRef.get();
            switch (msg.what) {
                case MESSAGE_WHAT:
                    if (activity.typeParams != null) {
                        activity.paramsFragment.showParams(activity.typeParams);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Message id shared by tab 1's delayed send and ActivityHandler.
     */
    private static final int MESSAGE_WHAT = 16;

    private static final String SHARE_BASE_URL = "http://m.shop.example";

    /**
     * Holds just the base URL until base info arrives; onSuccess then appends goods_url.
     */
    private String shareUrl = SHARE_BASE_URL;

    /**
     * Forwards the result to the share SSO handler registered for this request code, if there is
     * one, so an authorization started from sharing can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 处理SSO授权回调 */
        UMSsoHandler ssoHandler = shareHelper.socialService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
