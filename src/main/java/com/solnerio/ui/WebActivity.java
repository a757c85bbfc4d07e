/*
 * Hosts a web page in MyWebView, opened with its URL in the URL_KEY extra, and handles the back
 * stack, favorites, chat, cart and image saving around it. onCreate runs initParams, initViews,
 * setupTitleBar and initListeners in that order, may send an add-to-favorites request, then loads
 * the page. In navigateBack, the history list of URLs works with the web view's own back-forward
 * list to decide how far to step back or whether to close. Network replies arrive in onSuccess and
 * onError, matched by their flag id, and the action sheet's first item saves the image at
 * imageUrl.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meilele.core.ChatManager;
import com.solnerio.R;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.HomeProvider;
import com.solnerio.contentprovider.mllcollect.CollectManager;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.utils.HttpUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.TitleBar;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.ActionSheet.ActionSheetListener;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.MyWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebActivity extends BaseActivity implements ActionSheetListener {

    /**
     * Intent extra key for the page URL; openCart and navigateBack also use it when they start a
     * new WebActivity.
     */
    public static final String URL_KEY = "urlKey";
    MyWebView webView;
    ProgressBar progressBar;
    String url;
    TitleBar titleBar;
    AlertDialogBuilder menuDialog;
    String goodsId;
    /**
     * URLs kept alongside the web view's back-forward list; navigateBack trims it when stepping
     * back, either by one entry or down to the entries before the first repeat of the current URL.
     */
    ArrayList<String> history;
    boolean fromCart;
    private CollectManager collectManager;
    String imageUrl = "";
    /**
     * Entries shown by showActionSheet; a tap on index 0 is handled by onItemClick as an image
     * download.
     */
    final List<String> menuItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // initParams must run before the collect request below, since it creates collectManager
        // and may derive goodsId from the URL.
        initParams();
        initViews();
        setupTitleBar();
        initListeners();

        //收藏, 添加收藏操作, 在加载页面前执行
        if (getIntent().getStringExtra("needCollect") != null &&
                "1".equals(getIntent().getStringExtra("needCollect")))
            collectManager.requestCollect(goodsId, "add_collect", this);

        loadPage();
    }

    @Override
    protected void initParams() {
        super.initParams();
        Intent intent = getIntent();
        url = intent.getStringExtra(URL_KEY);
        goodsId = intent.getStringExtra("goodsId");
        // With no goodsId extra, the first run of at least four digits in the URL becomes goodsId:
        // for ".../goods-12-34567.html" the run "12" is skipped and "34567" is taken. If no run
        // qualifies, goodsId stays null.
        if (url != null && !"".equals(url) && goodsId == null) {
            Matcher matcher = Pattern.compile("[0-9]+").matcher(url);
            String number;
            while (matcher.find()) {
                number = matcher.group();
                if (null != number && number.length() > 3) {
                    goodsId = number;
                    break;
                }
            }
        }
        history = new ArrayList<>();
        collectManager = new CollectManager();
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.progressBar = (ProgressBar) this.findViewById(R.id.web_progressBar);
        this.webView = (MyWebView) this.findViewById(R.id.wb_view);
        View titleBarView = this.findViewById(R.id.title_view);
        this.titleBar = new TitleBar(this, titleBarView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Software layer rendering is set before the clients are attached, and WebImageListener is
        // registered through MyWebView's long-click adapter.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewHandler(this));
        webView.setOnLongClickAadater(new WebImageListener(this));
    }

    final void navigateBack() {
        // The order-list and bonus pages close the activity outright instead of walking the web
        // history; the order-list test is a prefix match, so extra query parameters after it still
        // match.
        if (url.startsWith("http://m.store.example/user/?act=order_list")) {
            finish();
        } else if (url.equals("http://m.store.example/user/?act=bonus")) {
            finish();
        } else if (url.equalsIgnoreCase("http://m.store.example/flow/?step=cart")
                && fromCart) {
            // A cart page reached with fromCart set is replaced by a fresh WebActivity on the
            // order list rather than going back.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra(URL_KEY, "http://m.store.example/user/?act=order_list");
            startActivity(intent);
            finish();
        } else if (this.webView.canGoBack()) {
            // The current entry of the back-forward list is compared with the URL this activity
            // was opened with; if it is still that page, the activity closes, reporting RESULT_OK
            // when the needCollect extra is "1".
            final String tempUrl = webView.copyBackForwardList().getCurrentItem().getUrl();
            if (url.equals(tempUrl)) {
                if (null != getIntent().getStringExtra("needCollect") &&
                        "1".equals(getIntent().getStringExtra("needCollect"))) {
                    setResult(RESULT_OK);
                }
                finish();
            } else {
                // indexOf and lastIndexOf are equal when the URL appears at most once, including
                // when it is absent (both -1); only then is a plain one-step back taken.
                int selectedIndex = history.indexOf(tempUrl);
                int lastIndex = history.lastIndexOf(tempUrl);
                if (selectedIndex == lastIndex) {
                    int last = history.size() - 1;
                    // The first history entry is never removed here, so this path cannot empty the
                    // list.
                    if (last > 0) {
                        history.remove(last);
                    }
                    titleBar.setTitle("");
                    webView.goBackOrForward(-1);
                } else {
                    // jump back to the first occurrence of this url and trim the history after it
                    int backSteps = (selectedIndex) - history.size();
                    ArrayList<String> temp = new ArrayList<>();
                    for (int i = 0; i < selectedIndex; i++) {
                        temp.add(history.get(i));
                    }
                    history.clear();
                    history.addAll(temp);
                    temp.clear();
                    titleBar.setTitle("");
                    webView.goBackOrForward(backSteps);
                }
            }
        } else {
            // No web history is left, so the activity closes, again reporting RESULT_OK when
            // needCollect is "1".
            if (null != getIntent().getStringExtra("needCollect") &&
                    "1".equals(getIntent().getStringExtra("needCollect"))) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    private void setupTitleBar() {
        // The left button's click goes to BackClickListener, and the bar background is set to the
        // white color resource.
        titleBar
                .setLeftButton(null, new BackClickListener(WebActivity.this))
                .setBackgroundColor(
                        getResources().getColor(R.color.white));
    }

    private void loadPage() {
        // Being offline only shows a toast; the URL is loaded either way.
        if (!NetWorkUtils.isConnected(this
                .getApplicationContext())) {
            ToastUtils.showToast(this
                    .getApplicationContext(), getString(R.string.no_net));
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Any open menu dialog is hidden before navigateBack may finish the activity.
        if (menuDialog != null) {
            menuDialog.hide();
        }
        navigateBack();
    }

    @Override
    public void onDestroy() {
        // The web view's form data, cache and history are cleared and the view destroyed before
        // super.onDestroy runs.
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    final void openChat() {
        if (NetWorkUtils
                .isConnected(mContext)) {
            SecurityCodeBean mss = LocalDatabase.getInstance()
                    .getUser();

            // Three cases: a non-temporary chat session with a stored user opens the single chat,
            // passing goodsId when known; a temporary session with no stored user shows a dialog
            // offering to keep chatting or to log in; any other combination shows the
            // connection-failed toast.
            if (!ChatManager.getInstance().isTempSession() && null != mss) {
                MobclickAgent.onEvent(this, "gdetailchat");

                Intent chatIntent = new Intent(mContext,
                        ShareMllServiceActivity.class);
                if (null != goodsId)
                    chatIntent.putExtra("goodId", goodsId);

                chatIntent.putExtra("type", "single_chat");
                startActivity(chatIntent);

            } else if (ChatManager.getInstance().isTempSession() && null == mss) {
                // An earlier dialog is hidden before menuDialog is replaced, so the older one does
                // not stay on screen unreferenced.
                if (menuDialog != null) {
                    menuDialog.hide();
                }
                menuDialog = new AlertDialogBuilder(
                        WebActivity.this).create()
                        .setMessage("此次会话为临时会话，如需查看聊天记录请提前登录！")
                        .setNegativeButton("我知道了",
                                new ChatRoomClickListener(WebActivity.this))
                        .setPositiveButton("立即登录",
                                new LoginStartClickListener(WebActivity.this));
                menuDialog.show();
            } else {
                ToastUtils.showToast(WebActivity.this,
                        getResources()
                                .getString(
                                        R.string.service_connect_failed));
            }
        } else {
            ToastUtils.showToast(
                    WebActivity.this,
                    "没有网络连接，请检查您的网络设置!");
        }
    }

    final void openCart() {
        // Opens the cart page in a new WebActivity on top of this one; this activity stays open
        // beneath it.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra(URL_KEY,
                "http://m.store.example/flow/?step=cart");
        startActivity(intent);
    }

    final void openLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Login is started for a result with request code 200.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The original URL is reloaded only when the returned result code is 200; any other result
        // leaves the page as it is.
        if (resultCode == 200) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSuccess(ResponseBean t) {
        super.onSuccess(t);
        // Only replies tagged add_collect are handled here; the base class receives every reply
        // first.
        if (TextUtils.equals(t.flagId, "add_collect")) {
            MessageBean bean = (MessageBean) t.data;
            // "3" is only logged, "0" shows a success toast, and any other code shows the server
            // message and, when HttpUtils reports no network, asks for the cookie again through
            // HomeProvider with flag getCookie.
            switch (bean.error) {
                case "3":
                    Logger.logVerbose("exist", "该商品已经存在于您的收藏夹中。");
                    break;
                case "0":
                    ToastUtils.showToast(mContext, "收藏成功");
                    break;
                default:
                    ToastUtils.showToast(mContext, bean.msg);
                    if (!HttpUtils.isNetworkAvailable())
                        new HomeProvider().fetchHomeData(this, "getCookie", this);
                    break;
            }
        }
    }

    @Override
    public void onError(ResponseBean t) {
        super.onError(t);
        // A failed add_collect request shows a failure toast; other flags are left to the base
        // class.
        if (TextUtils.equals(t.flagId, "add_collect")) {
            ToastUtils.showToast(mContext, "添加收藏失败");
        }
    }

    public void showActionSheet() {
        setTheme(R.style.ActionSheetStyleIOS7);
        // The sheet lists menuItems with a cancel entry, can be dismissed, and reports taps to
        // onItemClick on this activity.
        ActionSheet actionsheet = new ActionSheet(this);
        actionsheet.setCancelText("取消");
        actionsheet.setOtherItems(menuItems);
        actionsheet.setOnItemClickListener(this);
        actionsheet.setCancelable(true);
        actionsheet.showSheet();
    }

    @Override
    public void onItemClick(int which) {
        // Only index 0 is acted on: the image at imageUrl is fetched and decoded by the Fresco
        // pipeline and delivered to ImageDownloadSubscriber on a new single-thread executor
        // created for each tap; other indices do nothing.
        switch (which) {
            case 0:
                ToastUtils.showToast(this, "开始下载");
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
                Logger.logVerbose("uri", imageUrl);
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
                        .subscribe(new ImageDownloadSubscriber(this), Executors.newSingleThreadExecutor());
                break;
        }
    }
}
