/*
 * Shows a full-screen image pager for a sample-room suit, with a detail panel that slides up over
 * it, contact buttons, and share and like actions. When opened from the ybj list, it builds an
 * ordered list of suit ids from a cached filter list. It fetches the previous suit's images first
 * and then the current suit's, caches each list by suit id, and backs the pager with two suits
 * joined in one list; scrollDirection and imageCount tell updateCounter where the current suit
 * sits in that list. When opened from xgt, it fetches one image set and jumps to a sort position.
 * Every network reply returns through onSuccess, routed by its flag id, and animateTranslation on
 * the group layout switches between gallery and detail panel.
 */
package com.solnerio.ui.ybjroom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meilele.core.ChatManager;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.apis.model.bean.ModelLike;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.contentprovider.model.ModelProxy;
import com.solnerio.database.LocalDatabase;
import com.solnerio.model.adapter.BrandAdapter;
import com.solnerio.model.adapter.GoodsAdapter;
import com.solnerio.model.adapter.ImageGalleryAdapter;
import com.solnerio.model.adapter.ImageUrlAdapter;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.utils.TitleBarHelper;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.HackyViewPager;
import com.solnerio.views.HorizontalListView;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.ModelDetailPopup;
import com.solnerio.views.MyFrameLayout;
import com.solnerio.views.mlldescription.ScrollViewExtend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Every clickable view is wired to this activity, and it also passes itself to both popups, so all
 * clicks meet in onClick and are told apart by view id.
 */
public class ModelDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * What-code of the message posted to handler six seconds after the first load starts in
     * onCreate.
     */
    private final int initialCode = 1;
    Context context;
    /**
     * Suit ids in the order of the cached filter list. currentIndex indexes both this list and
     * filters, and neighbours wrap around at either end.
     */
    final ArrayList<String> suitIds = new ArrayList<>();
    /**
     * Image lists already fetched, keyed by suit id. switchSuit and the pager rebuild in onSuccess
     * read from it, so a suit's list must be stored here before either of them reaches that suit.
     */
    private final HashMap<String, ArrayList<ModelImages>> imageCache = new HashMap<>();
    /**
     * Backing list of the pager once images arrive: the current suit's images joined with one
     * neighbour's, on the side given by scrollDirection.
     */
    final ArrayList<ModelImages> images = new ArrayList<>();
    /**
     * Read again in onResume. The contact buttons treat null as not logged in.
     */
    private SecurityCodeBean userInfo;

    private ImageGalleryAdapter imageAdapter;
    private ModelProxy cacheManager;
    View groupLayout;
    private View rightLayout;
    private View leftLayout;
    private View bottomLayout;
    public HackyViewPager pager;

    /**
     * Tags sent with each request and returned as response.flagId, so onSuccess can tell detail,
     * image and like replies apart.
     */
    private final String detailFlag = "1";
    private final String imagesFlag = "2";
    private final String likeFlag = "3";

    /**
     * Set only when opened from xgt. onCreate then skips the two-suit image loading, because
     * initParams has already requested the single image set.
     */
    boolean xgtMode;
    boolean xgtReady;
    boolean exitOnReturn;

    ScrollViewExtend scrollView;
    View detailLayout;

    private TextView contentText;
    private TextView countText;
    View modelLayout;

    private SimpleDraweeView headView;
    private SimpleDraweeView companyHeadView;
    private TextView nameText;
    private TextView descText;

    private View brandLayout;
    private HorizontalListView brandList;

    private View productsLayout;
    private HorizontalListView productList;

    private HorizontalListView furnitureList;
    private TextView furnitureCountText;
    private TextView locationText;
    private TextView overviewText;
    private View mapLayout;

    private TitleBarHelper titleBar;
    private View titleView;

    private ImageUrlAdapter furnitureCountAdapter;
    BrandAdapter brandAdapter;
    GoodsAdapter goodsAdapter;
    private ModelDetailBean detailBean;

    private ModelDetailPopup modelPopup;
    private String suitId;
    private String shownSuitId;
    private PopupWindow sharePopup;
    private ShareHelper shareHelper;

    private ArrayList<ModelListsBean.YbjListFilter> filters;

    /**
     * Position of the shown suit in suitIds and filters.
     */
    int currentIndex;
    /**
     * Number of images belonging to the current suit only, not the size of the joined images list.
     */
    int imageCount;
    /**
     * -1 means the current suit's images come first in images, and 1 means they come last.
     * updateCounter uses this to turn a pager position into a position within the suit.
     */
    int scrollDirection;
    /**
     * Side on which the next neighbour's images are placed when they arrive: -1 before the current
     * suit, 1 after it.
     */
    int pendingDirection;

    private XGTBean xgtBean;

    /**
     * Suit id of the image request in flight. onSuccess files the reply in imageCache under this
     * id, so only one image request can be matched at a time.
     */
    private String loadingSuitId;

    int screenHeight;

    MyFrameLayout frameLayout;
    RelativeLayout clickToYbjLayout;
    private ImageView ybjImage;

    int loadCount = 0;
    boolean titleVisible = true;
    boolean bottomVisible = true;
    /**
     * True until the first image reply arrives, or until onCreate finds no network. While true, an
     * image reply is taken as the previous suit's list.
     */
    boolean firstLoad = true;
    float touchStartX;
    float touchStartY;
    float detailOffset;

    private final Handler handler = new NetworkErrorHandler(this);
    /**
     * True while the detail panel covers the gallery. The back actions collapse the panel instead
     * of finishing the activity.
     */
    private boolean detailExpanded = false;

    SimpleDraweeView guidePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_detail_activity);
        initParams();
        initViews();
        setTitleBar();
        initListeners();
        // Loads the previous suit before the current one, wrapping around. For example, with
        // suitIds [a, b, c], currentIndex 0 loads c and currentIndex 2 loads b; onSuccess then
        // requests the current suit.
        if (firstLoad) {
            LoadingDialog.showLoading(context, null, false);
            handler.sendEmptyMessageDelayed(initialCode, 6000);
            if (NetWorkUtils.isConnected(context)) {
                if (!xgtMode) {
                    // When suitIds is empty, for example if the activity was not opened from ybj,
                    // nothing is requested and the loading dialog stays up.
                    if (currentIndex == 0) {
                        if (suitIds.size() > 0) {
                            loadImages(suitIds.get(suitIds.size() - 1));
                        }
                    } else {
                        loadImages(suitIds.get(currentIndex - 1));
                    }
                } else {
                    // In xgt mode the image request was already sent from initParams, so only the
                    // dialog is closed here.
                    LoadingDialog.dismissLoading();
                }
            } else {
                ToastUtils.show(context, "请检查您的网络连接");
                // Clearing firstLoad without any load means a later image reply goes through the
                // non-first branch of onSuccess.
                firstLoad = false;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 291, collapses the detail panel with a 1 ms animation and resets the
        // frame layout's detail flag.
        if (resultCode == 291) {
            frameLayout.setModelDeatilUi(false);
            titleVisible = true;
            animateTranslation(groupLayout, -screenHeight, 0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initParams() {
        super.initParams();
        context = this;
        cacheManager = new ModelProxy(context);
        suitId = getIntent().getStringExtra("suit_id");
        // In ybj mode, suitIds holds every suit in the cached list, in order. currentIndex ends at
        // the last entry whose id matches suit_id, and stays 0 if none matches.
        if ("ybj".equals(getIntent().getStringExtra("from"))) {
            filters = loadFilters();
            if (filters != null && filters.size() > 0) {
                for (int i = 0; i < filters.size(); i++) {
                    if (suitId.equals(filters.get(i).suit.id)) {
                        currentIndex = i;
                    }
                    suitIds.add(filters.get(i).suit.id);
                }
            }
        } else if ("xgt".equals(getIntent().getStringExtra("from"))) {
            xgtMode = true;
            xgtBean = (XGTBean) getIntent().getSerializableExtra("bean");
            // The xgt image request is sent here, before any view exists. Its reply is handled in
            // onSuccess under the tag XGT_SUIT_IMG.
            cacheManager.getModelSearch("XGT_SUIT_IMG", suitId, this);
        }
        furnitureCountAdapter = new ImageUrlAdapter(context);
        brandAdapter = new BrandAdapter(context);
        goodsAdapter = new GoodsAdapter(context);
        modelPopup = new ModelDetailPopup();
        shareHelper = new ShareHelper(this);
        userInfo = LocalDatabase.getInstance().getUser();
    }

    private void setTitleBar() {
        titleBar.setLeftIcon(R.drawable.model_detai_activity_back, this).setRightIcon(getResources().getDrawable(R.drawable.mll_detail), null, this);
        titleBar.setBackground(R.drawable.model_detai_activity_navation_bck);
    }

    @Override
    protected void initViews() {
        super.initViews();
        groupLayout = findViewById(R.id.ll_group);
        rightLayout = findViewById(R.id.ll_right);
        leftLayout = findViewById(R.id.ll_left);
        bottomLayout = findViewById(R.id.ll_bottom);
        pager = (HackyViewPager) findViewById(R.id.view_pager);
        // The pager first gets an adapter holding one empty ModelImages, so it has a page before
        // any images arrive. imageAdapter stays null until the real list is set.
        pager.setLocked(false);
        ArrayList<ModelImages> list = new ArrayList<>();
        list.add(new ModelImages());
        ImageGalleryAdapter gallery = new ImageGalleryAdapter(list, context);
        pager.setAdapter(gallery);
        screenHeight = ToolUtil.getDisplayHeight(this);
        titleView = findViewById(R.id.title_view);
        titleView.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar = new TitleBarHelper(this, titleView);
        contentText = (TextView) findViewById(R.id.tv_detail_content);
        countText = (TextView) findViewById(R.id.tv_detail_count);
        modelLayout = findViewById(R.id.rl_detail_model);
        descText = (TextView) findViewById(R.id.tv_description);
        detailLayout = findViewById(R.id.ll_group_detail);
        nameText = (TextView) findViewById(R.id.tv_user_name);
        headView = (SimpleDraweeView) findViewById(R.id.civ_head);
        companyHeadView = (SimpleDraweeView) findViewById(R.id.civ_head_company);
        brandLayout = findViewById(R.id.model_detail_brand_layout);
        brandList = (HorizontalListView) findViewById(R.id.model_detail_brand_listView);
        productsLayout = findViewById(R.id.model_detail_products_layout);
        productList = (HorizontalListView) findViewById(R.id.model_detail_product_listView);
        furnitureList = (HorizontalListView) findViewById(R.id.lv_furniture_count);
        furnitureCountText = (TextView) findViewById(R.id.tv_furniture_count);
        locationText = (TextView) findViewById(R.id.tv_location_value);
        overviewText = (TextView) findViewById(R.id.tv_overview);
        mapLayout = findViewById(R.id.ll_see_map);
        scrollView = (ScrollViewExtend) findViewById(R.id.sc);
        // Moves the title bar up and the bottom and model bars down with zero duration, so the
        // screen opens with them off screen.
        hideTitleBarInstantly();

        frameLayout = (MyFrameLayout) findViewById(R.id.ff);
        frameLayout.setModelDeatilUi(false);
        clickToYbjLayout = (RelativeLayout) findViewById(R.id.click_to_ybj_relativelayout);
        ybjImage = (ImageView) findViewById(R.id.click_to_ybj_image);

        // The guide picture is shown only on the first entry; the stored flag is switched to no at
        // once, and on later entries the picture is hidden.
        if ("yes".equals(PrefsUtil.getString(context, "isFirstEntryModel", "yes"))) {
            PrefsUtil.putString("isFirstEntryModel", "no", context);
            guidePic = (SimpleDraweeView) findViewById(R.id.guide_pic);
            guidePic.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.model_detai_activity_guide_pic, ScalingUtils.ScaleType.CENTER_CROP));
        } else {
            findViewById(R.id.guide_pic).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        brandList.setOnItemSelectedListener(new BrandItemSelectedListener(this));
        productList.setOnItemSelectedListener(new GoodsItemSelectedListener(this));
        furnitureList.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        furnitureList.setAdapter(furnitureCountAdapter);
        brandList.setAdapter(brandAdapter);
        productList.setAdapter(goodsAdapter);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        mapLayout.setOnClickListener(this);
        // The pager, scroll view and frame layout each get a listener that holds this activity and
        // drives page changes and drags through its package-private fields and methods.
        pager.addOnPageChangeListener(new PagerChangeListener(this));
        scrollView.setOnTouchListener(new DragTouchListener(this));
        pager.setOnTouchListener(new TapTouchListener(this));
        frameLayout.setOnTouchListener(new ReleaseTouchListener(this));
        ybjImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the options popup and restores full window opacity in case the activity was left
        // while the popup dimmed it. The user is re-read so that a login made elsewhere reaches
        // the contact buttons.
        modelPopup.dismissPopup();
        setWindowAlpha(1.0f);
        userInfo = LocalDatabase.getInstance().getUser();
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    final void animateTranslation(View view, int fromY, int toY, long duration) {
        // The end value is negated, so a positive toY moves the view up by toY pixels and a
        // negative toY moves it down. For example, (0, 44) ends at translationY -44.
        ObjectAnimator.ofFloat(view, "translationY", new float[] { fromY, -toY }).setDuration(duration).start();

        // With a positive toY on groupLayout, the detail panel is opening; any other view only
        // animates, apart from the bottom-bar check below.
        if (toY > 0) {
            if (view == groupLayout) {
                detailExpanded = true;
                modelLayout.setVisibility(View.GONE);
                titleView.setBackgroundColor(getResources().getColor(R.color.white));
                // The detail is requested only when the suit differs from the last one requested,
                // so reopening the panel on the same suit reuses the bound data.
                if (!suitId.equals(shownSuitId)) {
                    shownSuitId = suitId;
                    LoadingDialog.showLoading(context, null, false);
                    loadDetail(suitId);
                }
                // Until the new detail reply reaches bindDetail, the title shows the last bound
                // detail's house name, or an empty title if none is bound.
                if (detailBean != null && detailBean.ybj_house_name != null) {
                    titleBar.setTitle(detailBean.ybj_house_name, getResources().getColor(R.color.black));
                } else {
                    titleBar.setTitle("", getResources().getColor(R.color.black));
                }

                titleBar.setLeftIcon(R.drawable.mll_back, this).setRightIcon(getResources().getDrawable(R.drawable.mll_detail), null, this);
                // Disables the options button while the panel is open; the collapse branch enables
                // it again.
                findViewById(R.id.rl_title_right).setClickable(false);
            }
            // Brings the title and bottom bars back when they are hidden. toggleTitleBar calls
            // this method again, but only with targets that cannot re-enter this check.
            if (!bottomVisible) {
                toggleTitleBar();
            }
        } else {
            // A zero or negative toY on groupLayout collapses the panel. It restores the
            // transparent title, hides the title text by colouring it transparent, and shows the
            // model bar again.
            if (view == groupLayout) {
                modelLayout.setVisibility(View.VISIBLE);
                titleView.setBackgroundColor(getResources().getColor(R.color.transparent));
                detailExpanded = false;
                if (detailBean != null && detailBean.ybj_house_name != null) {
                    titleBar.setTitle(detailBean.ybj_house_name, getResources().getColor(R.color.transparent));
                } else {
                    titleBar.setTitle("", getResources().getColor(R.color.transparent));
                }
                titleBar.setLeftIcon(R.drawable.model_detai_activity_back, this);
                findViewById(R.id.rl_title_right).setClickable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_title_left:
            if (detailExpanded) {
                animateTranslation(groupLayout, -screenHeight, 0, 400);
                frameLayout.setModelDeatilUi(false);
                titleVisible = true;
            } else {
                finish();
            }
            break;

        case R.id.ll_left:
            // A logged-in, non-anonymous user goes to the service activity through
            // launchWithLogin; anyone else gets a dialog offering a phone call.
            if (!ChatManager.getInstance().isAnonymous() && userInfo != null) {
                Intent intent = new Intent(context, ShareMllServiceActivity.class);
                intent.putExtra("type", "CallPhone_info_share");
                launchWithLogin(intent);
            } else {
                new AlertDialogBuilder(this).create().setTitle("4000000000").setMessage("4000000000").setPositiveButton("拨打", new ServiceCallClickListener(this)).setNegativeButton("取消", new NoOpClickListener(this)).show();
            }
            break;

        case R.id.ll_right:
            // Opening a chat has three outcomes: a logged-in user opens a single chat, a
            // non-anonymous session with no local user gets a failure toast, and an anonymous
            // session gets a dialog offering login.
            if (NetWorkUtils.isConnected(context)) {
                if (!ChatManager.getInstance().isAnonymous() && userInfo != null) {
                    Intent intent = new Intent(context, ShareMllServiceActivity.class);
                    intent.putExtra("type", "single_chat");
                    startActivity(intent);
                } else if (!ChatManager.getInstance().isAnonymous() && userInfo == null) {
                    Toast.makeText(this, R.string.service_connect_failed, Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialogBuilder(this).create().setMessage("此次会话为临时会话，如需查看聊天记录请提前登录！").setNegativeButton("我知道了", new ChatClickListener(this)).setPositiveButton("立即登录", new LoginClickListener(this)).show();
                }
            } else {
                Toast.makeText(this, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.share_mll_sale:
            dismissSharePopup();
            // The share actions read the image under the pager. The bounds check covers the time
            // before images are filled, when the pager shows only its placeholder page.
            if (pager.getCurrentItem() >= images.size()) {
                break;
            }
            ModelImages mllBean = images.get(pager.getCurrentItem());
            Intent intentMll = new Intent(context, ShareMllServiceActivity.class);
            intentMll.putExtra("YBJ_Image", mllBean.normal_img_url);
            intentMll.putExtra("type", "YBJ_info_share");
            launchWithLogin(intentMll);
            break;

        case R.id.share_wx_circle:
            dismissSharePopup();
            if (pager.getCurrentItem() >= images.size()) {
                break;
            }
            ModelImages bean = images.get(pager.getCurrentItem());
            // The page link and the image link are both the image host joined with the image's
            // relative path. The share title is the text currently shown by contentText.
            String url = "http://image.shop.example/" + bean.normal_img_url;
            String img = "http://image.shop.example/" + bean.normal_img_url;
            String title = contentText.getText().toString();
            shareHelper.shareWeixinCircle("示例商城", title, img, url, context);
            break;
        case R.id.share_wx:
            dismissSharePopup();
            if (pager.getCurrentItem() >= images.size()) {
                break;
            }
            ModelImages bean1 = images.get(pager.getCurrentItem());
            String url1 = "http://image.shop.example/" + bean1.normal_img_url;
            String img1 = "http://image.shop.example/" + bean1.normal_img_url;
            String title1 = contentText.getText().toString();
            shareHelper.shareWeixin("示例商城", title1, img1, url1, context);
            break;
        case R.id.share_qq:
            dismissSharePopup();
            if (pager.getCurrentItem() >= images.size()) {
                break;
            }
            ModelImages bean2 = images.get(pager.getCurrentItem());
            String url2 = "http://image.shop.example/" + bean2.normal_img_url;
            String img2 = "http://image.shop.example/" + bean2.normal_img_url;
            String title2 = contentText.getText().toString();
            shareHelper.shareQq("示例商城", title2, img2, url2);
            break;
        case R.id.cancle_popview:
            dismissSharePopup();
            break;
        case R.id.iv_back:
            if (detailExpanded) {
                animateTranslation(groupLayout, -screenHeight, 0, 400);
            } else {
                finish();
            }
            break;

        case R.id.rl_title_right:
            modelPopup.showPopup(titleBar.getRightView(), this, this);
            // Dims the whole window to half opacity while the options popup is open. onResume and
            // the popup actions restore it.
            setWindowAlpha(0.5f);
            break;

        case R.id.ll_pop_share:
            modelPopup.dismissPopup();
            setWindowAlpha(1.0f);
            // Restores full opacity and then sets 0.7 at once, so the window stays dimmed while
            // the share popup is shown.
            WindowManager.LayoutParams lp2 = getWindow().getAttributes();
            lp2.alpha = 0.7f;
            getWindow().setAttributes(lp2);

            dismissSharePopup();
            sharePopup = PopupHelper.createSharePopup(this, this);
            // The popup is shown only while the activity is in the foreground and not finishing.
            if (!isFinishing() && isForeground()) {
                sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;

        case R.id.ll_pop_like:
            LoadingDialog.showLoading(context, null, false);
            // Sends the like request and closes the popup. The dialog opened here is left for the
            // like reply handling.
            addLike(suitId);
            modelPopup.dismissPopup();
            setWindowAlpha(1.0f);
            break;

        case R.id.ll_pop_detail:
            // Opens the panel from its current drag offset to a full screen height upward.
            animateTranslation(groupLayout, (int) detailOffset, screenHeight, 400);
            modelPopup.dismissPopup();
            setWindowAlpha(1.0f);
            titleVisible = false;
            break;
        case R.id.ll_see_map:
            Intent intent = new Intent(context, ShowModelDetailMapActivity.class);
            // Carries a subset of the bound detail to the map screen; the other fields of the new
            // bean keep their defaults. detailBean must already be bound by bindDetail.
            ModelDetailBean bean3 = new ModelDetailBean();
            bean3.position = detailBean.position;
            bean3.ybj_house_name = detailBean.ybj_house_name;
            bean3.ybj_district = detailBean.ybj_district;
            bean3.ybj_city = detailBean.ybj_city;
            bean3.style = detailBean.style;
            bean3.user_love_num = detailBean.user_love_num;
            bean3.design_text = detailBean.design_text;
            bean3.normalImgUrl_str = detailBean.normalImgUrl_str;
            intent.putExtra("expriInfo", bean3);
            startActivityForResult(intent, 0);
            break;
        case R.id.click_to_ybj_image:
            // Sends a broadcast with this action, clears both mode flags and closes the activity.
            Intent roomIntent = new Intent("com.solnerio.zxshowRoom");
            context.sendBroadcast(roomIntent);
            xgtMode = false;
            exitOnReturn = false;
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * Dismisses and forgets the share popup, so a later tap creates a new one.
     */
    private void dismissSharePopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
    }

    /**
     * Hides or shows the title, bottom and model bars together. bottomVisible is flipped only
     * after the animations, so the nested check in animateTranslation sees the old value and does
     * not toggle again.
     */
    final void toggleTitleBar() {
        if (bottomVisible) {
            animateTranslation(titleView, 0, ToolUtil.dip2px(context, getResources().getDimension(R.dimen.mll_title_height)), 500);
            animateTranslation(bottomLayout, 0, -ToolUtil.dip2px(context, 44), 500);
            animateTranslation(modelLayout, 0, -ToolUtil.dip2px(context, 44), 500);
            animateTranslation(titleView, 0, ToolUtil.dip2px(context, getResources().getDimension(R.dimen.mll_title_height)), 500);
            titleVisible = true;
            bottomVisible = false;
        } else {
            animateTranslation(titleView, -ToolUtil.dip2px(context, getResources().getDimension(R.dimen.mll_title_height)), 0, 500);
            animateTranslation(bottomLayout, ToolUtil.dip2px(context, 44), 0, 500);
            animateTranslation(modelLayout, ToolUtil.dip2px(context, 44), 0, 500);
            titleVisible = true;
            bottomVisible = true;
        }
    }

    /**
     * Same moves as the hiding branch of toggleTitleBar, but with zero duration, so the bars are
     * off screen at once.
     */
    private void hideTitleBarInstantly() {
        animateTranslation(titleView, 0, ToolUtil.dip2px(context, getResources().getDimension(R.dimen.mll_title_height)), 0);
        animateTranslation(bottomLayout, 0, -ToolUtil.dip2px(context, 44), 0);
        animateTranslation(modelLayout, 0, -ToolUtil.dip2px(context, 44), 0);
        animateTranslation(titleView, 0, ToolUtil.dip2px(context, getResources().getDimension(R.dimen.mll_title_height)), 0);
        titleVisible = true;
        bottomVisible = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean response) {
        super.onSuccess(response);
        if (TextUtils.equals(response.flagId, imagesFlag)) {
            ArrayList<ModelImages> list = (ArrayList<ModelImages>) response.data;
            if (list != null && list.size() > 0) {
                // The first image reply is the previous suit's list. It is cached under that suit,
                // copied into images, and then the current suit is requested.
                if (firstLoad) {
                    if (currentIndex == 0) {
                        imageCache.put(suitIds.get(suitIds.size() - 1), list);
                    } else {
                        imageCache.put(suitIds.get(currentIndex - 1), list);
                    }
                    images.addAll(list);
                    firstLoad = false;

                    LoadingDialog.showLoading(context, null, false);
                    // Clearing loadingSuitId stops loadImages from skipping the current suit when
                    // it equals the previous one. For example, with a single suit the previous
                    // suit wraps to itself.
                    loadingSuitId = null;
                    loadImages(suitId);

                } else {
                    // Later replies are filed under the suit that was requested, which may be the
                    // current suit or a neighbour.
                    imageCache.put(loadingSuitId, list);
                    if (imageAdapter != null) {
                        // The image on screen is remembered so the pager can return to it after
                        // the list is rebuilt from two cached suits.
                        ModelImages mImage = images.get(pager.getCurrentItem());
                        images.clear();
                        // A neighbour placed before the current suit leaves the current images
                        // last, so scrollDirection becomes 1; a neighbour placed after leaves them
                        // first, so it becomes -1. Both paths read the current suit's list from
                        // imageCache.
                        if (pendingDirection == -1) {
                            images.addAll(list);
                            images.addAll(imageCache.get(suitIds.get(currentIndex)));
                            scrollDirection = 1;
                        } else if (pendingDirection == 1) {
                            images.addAll(imageCache.get(suitIds.get(currentIndex)));
                            images.addAll(list);
                            scrollDirection = -1;
                        }
                        imageAdapter.setImages(images);

                        // keep the image that was shown before the list was rebuilt
                        int curr = 0;
                        // Looks for the first image with the same URL. If none matches, the pager
                        // goes to position 0.
                        for (int i = 0; i < images.size(); i++) {
                            if (images.get(i).normal_img_url.equals(mImage.normal_img_url)) {
                                curr = i;
                                break;
                            }
                        }
                        pager.setCurrentItem(curr, false);
                    } else {
                        // This is the second reply of the first load. images then holds the
                        // previous suit followed by the current one. For example, 5 previous and 3
                        // current images give 8 items, and the pager opens at 8 - 3 = 5, the first
                        // current image.
                        imageCount = list.size();
                        images.addAll(list);
                        imageAdapter = new ImageGalleryAdapter(images, context);
                        pager.setAdapter(imageAdapter);
                        pendingDirection = -1;
                        scrollDirection = 1;
                        pager.setCurrentItem(images.size() - list.size(), false);
                    }
                }

            }
        } else if (TextUtils.equals(response.flagId, detailFlag)) {
            ModelDetailBean bean = (ModelDetailBean) response.data;
            bindDetail(bean);
        } else if (TextUtils.equals(response.flagId, likeFlag)) {
            ModelLike modelLike = (ModelLike) response.data;
            if (TextUtils.equals(modelLike.error, "0")) {
                Toast.makeText(context, "添加喜欢成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "添加喜欢失败", Toast.LENGTH_SHORT).show();
            }
        }

        else if (TextUtils.equals(response.flagId, "XGT_SUIT_IMG")) {
            // In xgt mode the pager gets its own adapter over the reply list, and imageAdapter
            // stays null.
            firstLoad = false;
            ArrayList<ModelImages> list = (ArrayList<ModelImages>) response.data;
            images.addAll(list);
            imageCount = list.size();
            ImageGalleryAdapter gallery = new ImageGalleryAdapter(list, context);
            pager.setAdapter(gallery);
            // SortNum is read as 1-based. For example, SortNum "3" selects pager item 2, and the
            // counter shows 3 over the page count.
            pager.setCurrentItem(Integer.valueOf(xgtBean.SortNum) - 1);
            updateCounter(Integer.valueOf(xgtBean.SortNum));
        }
    }

    void loadImages(String suitId) {
        // A repeat request for the suit already being loaded is ignored. The id is set before the
        // call, so the reply can be filed under it.
        if (!suitId.equals(loadingSuitId)) {
            Logger.logVerbose("开始加载图片集", "suit_id:" + suitId);
            loadingSuitId = suitId;
            cacheManager.getModelSearch(imagesFlag, suitId, this);
        }
    }

    /**
     * Requests the suit's detail with the detail tag; onSuccess hands the reply to bindDetail.
     */
    private void loadDetail(String suitId) {
        cacheManager.getModelCategory(detailFlag, suitId, this);
    }

    /**
     * Requests with the like tag; onSuccess reports the result by the reply's error field, where
     * "0" counts as success.
     */
    private void addLike(String suitId) {
        cacheManager.getModelDetail(likeFlag, suitId, this);
    }

    /**
     * Same negated animation as animateTranslation, without any change to panel or title state.
     */
    final void slideView(View v, int fromY, int toY, long duration) {
        ObjectAnimator.ofFloat(v, "translationY", new float[] { fromY, -toY }).setDuration(duration).start();
    }

    /**
     * Reads the list saved under ModelList in the ybj_model cache. It returns an empty list, never
     * null, when nothing is cached.
     */
    @SuppressWarnings({ "unchecked" })
    private ArrayList<ModelListsBean.YbjListFilter> loadFilters() {
        ArrayList<ModelListsBean.YbjListFilter> filter = new ArrayList<ModelListsBean.YbjListFilter>();
        Object object = MLLCache.get(context, "ybj_model").getAsObject("ModelList");
        if (object != null) {
            filter.addAll((Collection<ModelListsBean.YbjListFilter>) object);
        }
        return filter;
    }

    final void switchSuit(String direction) {
        // Moves currentIndex one step back for "before" and one step forward for any other value,
        // wrapping at both ends. The target suit's images must already be in imageCache, since
        // imageCount is read from there.
        if ("before".equals(direction)) {
            if (currentIndex == 0) {
                currentIndex = suitIds.size() - 1;
                suitId = suitIds.get(currentIndex);
                imageCount = imageCache.get(suitId).size();
                scrollDirection = -1;
            } else {
                currentIndex = currentIndex - 1;
                suitId = suitIds.get(currentIndex);
                imageCount = imageCache.get(suitId).size();
                scrollDirection = -1;
            }
        } else {
            if (currentIndex == suitIds.size() - 1) {
                currentIndex = 0;
                suitId = suitIds.get(currentIndex);
                imageCount = imageCache.get(suitId).size();
                scrollDirection = 1;
            } else {
                currentIndex = currentIndex + 1;
                suitId = suitIds.get(currentIndex);
                imageCount = imageCache.get(suitId).size();
                scrollDirection = 1;
            }
        }
    }

    void updateCounter(int currPos) {
        int countTextInt = 1;
        if ("ybj".equals(getIntent().getStringExtra("from"))) {
            if (filters != null && filters.size() > 0) {
                ModelListsBean.YbjListFilter filter = filters.get(currentIndex);
                if (filter != null) {
                    // With the current images first, the pager position is the index within the
                    // suit. With them last, the suit starts at images.size() - imageCount. For
                    // example, 8 images and imageCount 3 turn position 5 into 5 - 8 + 3 + 1 = 1.
                    // Any other scrollDirection leaves 1.
                    if (scrollDirection == -1) {
                        countTextInt = currPos + 1;
                    } else if (scrollDirection == 1) {
                        countTextInt = currPos - images.size() + imageCount + 1;
                    }

                    // Shows the index in a heading tag followed by a slash and the suit's image
                    // count.
                    String total = "/" + imageCount;
                    countText.setText(Html.fromHtml("<h4>" + countTextInt + "</h4>" + total));
                    StringBuilder content = new StringBuilder();
                    // Builds house name, then city and district in brackets when a district
                    // exists, then the style. Every existing style suffix is removed and one is
                    // appended, so the suffix appears exactly once.
                    content.append(TextUtils.isEmpty(filter.house_name) ? "" : filter.house_name);
                    if (!TextUtils.isEmpty(filter.district)) {
                        content.append("(").append(filter.city).append("市").append(filter.district).append(")");
                    }
                    content.append(TextUtils.isEmpty(filter.suit.style) ? "" : filter.suit.style);

                    contentText.setText(content.toString().replace("风格", "") + "风格");
                }
            }
        } else if ("xgt".equals(getIntent().getStringExtra("from"))) {
            // In xgt mode currPos is shown as it is, and the total is the pager adapter's page
            // count.
            String total = "/" + pager.getAdapter().getCount();
            countText.setText(Html.fromHtml("<h4>" + currPos + "</h4>" + total));
            StringBuilder content = new StringBuilder();
            content.append(TextUtils.isEmpty(xgtBean.houseName) ? "" : xgtBean.houseName);
            if (!TextUtils.isEmpty(xgtBean.districtName)) {
                content.append("(").append(xgtBean.cityName).append("市").append(xgtBean.districtName).append(")");
            }
            content.append(TextUtils.isEmpty(xgtBean.SuitStyle) ? "" : xgtBean.SuitStyle);
            contentText.setText(content.toString().replace("风格", "") + "风格");
        }
    }

    /**
     * Fills the detail panel from a detail reply and keeps the bean for the map screen and the
     * panel title.
     */
    private void bindDetail(ModelDetailBean bean) {
        this.detailBean = bean;
        detailLayout.setVisibility(View.VISIBLE);

        titleBar.setTitleText(bean.ybj_house_name);

        // The company name and image are used only when both are non-empty; otherwise the
        // designer's name and round avatar are shown.
        if (bean.company_name != null && !"".equals(bean.company_name) && bean.company_image != null && !"".equals(bean.company_image)) {
            nameText.setText(bean.company_name);
            companyHeadView.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);
            companyHeadView.setHierarchy(FrescoManager.getRoundCornerGenericDraweeHierarchy(context, R.drawable.small_square_default, 10f));
            FrescoManager.setImageUri(companyHeadView, "http://image.shop.example/zximages/" + bean.company_image);
        } else {
            nameText.setText(bean.designer);
            companyHeadView.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            headView.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.small_square_default));
            FrescoManager.setImageUri(headView, "http://image.shop.example/" + bean.designer_img);
        }

        descText.setText(bean.design_text);
        // The furniture count shows imageCount, the current suit's image count, not a count from
        // the detail.
        furnitureCountText.setText(getString(R.string.model_furniture_in_pic, imageCount));
        locationText.setText(bean.suit_address);
        overviewText.setText(bean.style + " " + bean.area + "平 " + bean.house_style_name);

        // Prefers the 210 image list and falls back to the 315 list. When both are empty, the
        // adapter keeps whatever URLs it had before.
        if (bean.img_210_210 != null && bean.img_210_210.size() > 0) {
            furnitureCountAdapter.setUrls(bean.img_210_210);
        } else {
            if (bean.img_315_315 != null && bean.img_315_315.size() > 0) {
                furnitureCountAdapter.setUrls(bean.img_315_315);
            }
        }
        furnitureList.setSelection(0);

        // The brand and goods sections are hidden when their lists are null or empty.
        if (bean.brand_info != null && bean.brand_info.size() > 0) {
            brandLayout.setVisibility(View.VISIBLE);
            brandAdapter.setBrands(bean.brand_info);
        } else {
            brandLayout.setVisibility(View.GONE);
        }

        if (bean.goods_info != null && bean.goods_info.size() > 0) {
            productsLayout.setVisibility(View.VISIBLE);
            goodsAdapter.setGoods(bean.goods_info);
        } else {
            productsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the opacity of the whole window through its layout attributes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = alpha;
        getWindow().setAttributes(lp1);
    }

    @Override
    public void onBackPressed() {
        // Resets the frame layout's detail flag, then either collapses the panel or finishes, like
        // the title back button.
        frameLayout.setModelDeatilUi(false);
        if (detailExpanded) {
            animateTranslation(groupLayout, -screenHeight, 0, 400);
            frameLayout.setModelDeatilUi(false);
            titleVisible = true;
        } else {
            finish();
        }
    }
}
