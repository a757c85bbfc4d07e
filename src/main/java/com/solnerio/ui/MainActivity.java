package com.solnerio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatEventListener;
import com.meilele.core.listener.ConnectionCallback;
import com.meilele.core.setting.MllChatSetting;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.HomeProvider;
import com.solnerio.contentprovider.login.LoginProxy;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mllcategory.fragment.CategoryFragment;
import com.solnerio.ui.mllhome.first.FirstFragment;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllmessage.fragment.MessageListFragment;
import com.solnerio.ui.mllusercenter.mine.MeFragment;
import com.solnerio.ui.ybjroom.list.ModelListFragment;
import com.solnerio.utils.DeviceInfoUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Home
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ConnectionCallback {
    /**
     * Static reference to the last created activity; initParams sets it, and nothing shown ever
     * clears it, so it outlives onDestroy.
     */
    public static MainActivity instance;
    Fragment currentFragment;
    private MyReceiver connectivityReceiver;
    private ChatEventListener connectionListener;
    private FragmentManager fragmentManager;
    /**
     * Any handler message whose what is not one of the codes below falls through to the
     * unread-count path, so MSG_UNREAD_CHANGE needs no branch of its own.
     */
    private static final int MSG_UNREAD_CHANGE = 0x01;
    private static final int MSG_KICK_DIALOG = 0x123;
    private static final int MSG_SHOW_HOME = 0x124;
    private static final int MSG_KICK_SAFE = 0x125;
    private static final int MSG_DEEP_LINK = 0x321;
    private View bottomLayout;

    /**
     * Both arrays are indexed by tab position: 0 home, 1 category, 2 model, 3 message, 4 me.
     * selectTab and switchFragment rely on this order.
     */
    private final ImageView[] tabIcons = new ImageView[5];
    private final TextView[] tabLabels = new TextView[5];
    /**
     * Set by the first back press and cleared by MainResetTask after 1500 ms; a second press
     * inside that window kills the process.
     */
    boolean exitPending = false;
    /**
     * Set when connectivity drops, so that the next reconnect fetches the cookie again and
     * re-requests login once.
     */
    private boolean needCookieRefresh;

    private TextView unreadCountView;
    private LoginProxy requestSender;
    private SecurityCodeBean loginUser;
    /**
     * Makes the unread total load on the first window focus only, not on every later focus change.
     */
    private boolean firstFocus = true;
    /**
     * Keeps a deep link from opening twice for the same intent; onNewIntent clears it for each new
     * intent.
     */
    private boolean deepLinkHandled = false;
    /**
     * Lets MainHandler drop messages that arrive after onDestroy has begun.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // initParams has to run before initViews and initListeners, because it creates
        // fragmentManager and connectionListener. It also has to run before
        // registerConnectivityReceiver, which registers the receiver it builds.
        super.onCreate(saveInstanceState);
        initWindow();
        initParams();
        initViews();
        initListeners();
        registerConnectivityReceiver();// 注册网络连接状态监听广播
        trimCitySuffix();// 去除城市名称中的“市”字
        initUmengServices();// 初始化友盟更新离线推送服务
        checkBaiduUpdate();
        initChatService();// 连接客服中心
    }

    /**
     * 初始化主布局窗口
     */
    private void initWindow() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_group_main);
    }

    /**
     * 初始化聊天服务
     */
    private void initChatService() {
        ChatManager.getInstance().registerConnectionCallback(this);
        if (LocalDatabase.getInstance().getUser() == null) {
            loginInBackground();
        }
    }

    private void checkBaiduUpdate() {
        // 仅百度渠道检查百度更新
        boolean baiduCheckFlag = "baidu".equals("zxj");
        if (baiduCheckFlag) {
            UILApplication.getInstance().checkBaiduUpdate();
        }
    }

    /**
     * 去除城市名称中的“市”字
     */
    private void trimCitySuffix() {
        if (UILApplication.lastLocation != null) {
            String cityName = UILApplication.lastLocation.getCity();
            if (cityName != null) {
                // Removes every occurrence of the character, not just a trailing one.
                String updatedCityName = cityName.replaceAll("市", "");
                UILApplication.lastLocation.setCity(updatedCityName);
            }
        }
    }

    /**
     * 注册网络连接状态监听广播
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.solnerio.zxcategory");
        filter.addAction("com.solnerio.zxmy");
        filter.addAction("com.solnerio.zxshowRoom");
        registerReceiver(connectivityReceiver, filter);// 注册网络监听广播
    }

    /**
     * 初始化友盟更新离线推送服务
     */
    private void initUmengServices() {
        MobclickAgent.updateOnlineConfig(this);// 友盟检查在线更新
        UILApplication.getInstance().initUmengUpdate();
        initPush();// Umeng消息推送
    }

    /**
     * Reads the count back from the badge text. Empty or non-numeric text gives 0.
     */
    private int getUnreadCount() {
        try {
            String unread = unreadCountView.getText().toString();
            if (!TextUtils.isEmpty(unread)) {
                int temp = Integer.parseInt(unread);
                return temp;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Values above 99 are capped at 99 for display. A value of 0 or below hides the badge.
     */
    public void setUnreadBadge(int unreadCount) {
        if (unreadCount > 99) {
            unreadCount = 99;
        }
        if (unreadCount > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(unreadCount + "");
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
        // While chat is not connected, this overrides everything above: the badge is hidden and the
        // global count is reset to 0 whatever value was passed in.
        if (!ChatManager.getInstance().isConnected()) {
            UILApplication.unreadCount = 0;
            unreadCountView.setText("0");
            unreadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParams() {
        MainActivity.instance = this;
        fragmentManager = getSupportFragmentManager();
        requestSender = new LoginProxy(mContext);
        connectivityReceiver = new MyReceiver();
        initConnectionListener();
        // Runs after the fields are set, so that the base class initParams can already see them.
        super.initParams();
    }

    private void initConnectionListener() {
        if (connectionListener == null) {
            connectionListener = new MainChatMessageListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logVerbose("onNewIntent", "onNewIntent");
        deepLinkHandled = false;
        // Keeps getIntent() pointing at the newest intent, which handleDeepLink reads.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        Logger.logVerbose("onStart", "onStart");
        super.onStart();

        // Starts a new Timer on every onStart and never cancels it. The heartbeat task runs once,
        // 2 s later, on the timer thread.
        Timer timer = new Timer();
        timer.schedule(new MainHeartbeatTask(this), 2000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            try {
                firstFocus = false;
                // A failure here is swallowed, and the badge then shows whatever
                // UILApplication.unreadCount held before.
                UILApplication.unreadCount = ChatManager.getInstance().getUnreadTotal(); // 获取未读消息数
            } catch (Exception e) {
            }
            setUnreadBadge(UILApplication.unreadCount);
        }
    }

    @Override
    protected void initViews() {
        bottomLayout = findViewById(R.id.layout_bottom);

        tabIcons[0] = (ImageView) findViewById(R.id.first_imageView);
        tabIcons[1] = (ImageView) findViewById(R.id.category_imageView);
        tabIcons[2] = (ImageView) findViewById(R.id.model_imageView);
        tabIcons[3] = (ImageView) findViewById(R.id.message_imageView);
        tabIcons[4] = (ImageView) findViewById(R.id.me_imageView);

        tabLabels[0] = (TextView) findViewById(R.id.first_textView);
        tabLabels[1] = (TextView) findViewById(R.id.category_textView);
        tabLabels[2] = (TextView) findViewById(R.id.model_textView);
        tabLabels[3] = (TextView) findViewById(R.id.message_textView);
        tabLabels[4] = (TextView) findViewById(R.id.me_textView);

        unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
        // initViews has to run before showHomeFragment, because selectTab needs the tab views that
        // were just looked up.
        selectTab(0);// 默认选中首页标签

        showHomeFragment();
    }

    // 显示主页碎片
    private void showHomeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        currentFragment = FirstFragment.getInstance();
        // Uses add rather than replace, so later switches hide and show the fragments and keep
        // their state.
        transaction.add(R.id.fl_main_group, currentFragment);
        transaction.commit();
    }

    // 绑定标签点击事件
    private void bindTabClicks() {
        findViewById(R.id.type_first_layout).setOnClickListener(this);
        findViewById(R.id.type_category_layout).setOnClickListener(this);
        findViewById(R.id.type_model_layout).setOnClickListener(this);
        findViewById(R.id.type_message_layout).setOnClickListener(this);
        findViewById(R.id.type_me_layout).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bindTabClicks();
        ChatManager.getInstance().registerEventListener(connectionListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.type_first_layout:
            showHome();
            break;
        case R.id.type_category_layout:
            showCategory();
            break;
        case R.id.type_model_layout:
            showModel();
            break;
        case R.id.type_message_layout:
            showMessage();
            break;
        case R.id.type_me_layout:
            showMine();
            break;
        default:
            break;
        }
    }

    private void showHome() {
        switchFragment(currentFragment, FirstFragment.getInstance());
        MobclickAgent.onEvent(mContext, "Home");
    }

    private void showCategory() {
        MobclickAgent.onEvent(mContext, "category");
        switchFragment(currentFragment, CategoryFragment.getInstance());
    }

    private void showModel() {
        MobclickAgent.onEvent(mContext, "model");
        switchFragment(currentFragment, ModelListFragment.getInstance());
    }

    private void showMessage() {
        MobclickAgent.onEvent(mContext, "message");
        // Without a stored user, the login screen opens instead of the tab. The request code 200
        // is passed here, but onActivityResult checks resultCode for 200, not requestCode.
        if (LocalDatabase.getInstance().getUser() == null) {
            Intent intentLogin = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intentLogin, 200);
        } else {
            switchFragment(currentFragment, MessageListFragment.getInstance());
        }
    }

    private void showMine() {
        MobclickAgent.onEvent(mContext, "mine");
        switchFragment(currentFragment, MeFragment.getInstance());
    }

    /**
     * Highlights the matching tab even when to is already current. A fragment that is not one of
     * the five singletons leaves the highlight unchanged.
     */
    final void switchFragment(Fragment from, Fragment to) {
        if (to == FirstFragment.getInstance())
            selectTab(0);
        else if (to == CategoryFragment.getInstance())
            selectTab(1);
        else if (to == ModelListFragment.getInstance())
            selectTab(2);
        else if (to == MessageListFragment.getInstance())
            selectTab(3);
        else if (to == MeFragment.getInstance())
            selectTab(4);
        if (to != currentFragment) {
            currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                // The first visit adds the fragment to the container, and later visits only show
                // it. commitAllowingStateLoss lets a switch happen after onSaveInstanceState, for
                // example one triggered by a broadcast or handler message, and accepts that this
                // state may be lost.
                transaction.hide(from).add(R.id.fl_main_group, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 200 from the login screen means success, and the app then goes to the
        // message tab.
        switch (resultCode) {
        case 200:// 登录成功
            selectTab(3);
            switchFragment(currentFragment, MessageListFragment.getInstance());
            break;
        default:
            break;
        }
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards the result to the visible fragment. Any exception from this call or from
            // super is swallowed.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabIcons.length; i++) {
            if (i == index) {
                tabIcons[i].setSelected(true);
                tabLabels[i].setTextColor(getResources().getColor(R.color.red));
            } else {
                tabIcons[i].setSelected(false);
                tabLabels[i].setTextColor(getResources().getColor(R.color.black_text_x));
            }
        }

    }

    public void setBottomVisible(boolean isVisible) {
        if (isVisible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        boolean isModelList = currentFragment instanceof ModelListFragment;
        boolean isInfoShowing = false;
        if (isModelList) {
            isInfoShowing = ((ModelListFragment) currentFragment).isInfoShowing();
        }
        // On the model tab, while its info overlay is showing, back closes the overlay instead of
        // counting toward exit.
        if (isInfoShowing) {
            ((ModelListFragment) currentFragment).resetMapView();
        } else if (exitPending) {
            MobclickAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次退出.", Toast.LENGTH_SHORT).show();
            exitPending = true;
            Timer timer = new Timer();
            timer.schedule(new MainResetTask(this), 1500);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // The cleanup runnable runs after destroyed is set, so handler messages posted during
        // teardown are ignored.
        new Thread(new MainInitRunnable(this)).start();
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    private void loginInBackground() {
        new Thread(new ChatSettingRunnable(this)).start();
    }

    private class ChatSettingTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // loginUser is set by handleLoginResponse before this task is started. If it is still
            // null, no chat setup happens.
            if (loginUser != null) {
                MllChatSetting chatSetting = new MllChatSetting();
                configureChat(chatSetting);
            }
            return "";
        }

        // 配置聊天基本信息
        private void configureChat(MllChatSetting chatSetting) {
            // The pref read defaults to the user's own phone. The stored phone is used only when
            // the bean's phone is null.
            String mobilePhone = PrefsUtil.getPref(MainActivity.this, "mobilePhone", loginUser.mobile_phone);
            if (loginUser.mobile_phone != null) {
                chatSetting.setUsername(loginUser.mobile_phone);
            } else if (mobilePhone != null) {
                chatSetting.setUsername(mobilePhone);
            }
            chatSetting.setToken(loginUser.token);
            chatSetting.setDbPathAndName(getDatabasePath("MLL.db").getPath());
            // The channel is fixed as "zxj", the same literal compared in checkBaiduUpdate.
            chatSetting.setChannel("zxj");
            ChatManager.getInstance().initChat(chatSetting);
        }
    }

    @Override
    public void onConnectionError(Exception e) {
        Logger.logVerbose("conncetionError", "conncetionError");
    }

    @Override
    public void onConnectionSuccess() {
        Logger.logVerbose("conncetionSuccess statu", ChatManager.getInstance().isConnected() + "");
        if (ChatManager.getInstance().isConnected()) {
            UILApplication.chatUser = ChatManager.getInstance().loadChatService(DeviceInfoUtils.getDeviceId2(this));
        }
    }

    @Override
    public void onConflictError(Exception e) {
        Logger.logVerbose("conflictingResourceError", "conflictingResourceError");
        // A conflict is acted on only once the chat is actually disconnected.
        if (!ChatManager.getInstance().isConnected()) {
            sendBroadcast(new Intent("com.solnerio.zxcom.mll.ui.logout.action"));
            // In the foreground, the message tab gets the dialog with a login action, and other
            // tabs get the guarded dialog. In the background, the app only broadcasts the offline
            // event and leaves the message tab, because it can't show a dialog there.
            if (isForeground()) {
                if (currentFragment instanceof MessageListFragment) {
                    handler.sendEmptyMessage(MSG_KICK_DIALOG);
                } else {
                    handler.sendEmptyMessage(MSG_KICK_SAFE);
                }
            } else {
                sendBroadcast(new Intent("com.solnerio.zxcom.mll.offline.manmade"));
                if (currentFragment instanceof MessageListFragment) {
                    handler.sendEmptyMessage(MSG_SHOW_HOME);
                }
            }
        }
    }

    /**
     * 监听网络连接变化
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetwork(context);
            handleAction(intent);
        }

        private void checkNetwork(Context context) {
            // A drop flags a refresh. The first reconnect after it fetches the cookie, requests
            // login, and then clears the flag, so later connectivity broadcasts do nothing extra.
            if (!NetWorkUtils.isConnected(MainActivity.this)) {
                Toast.makeText(context, "网络断开了连接", Toast.LENGTH_SHORT).show();
                needCookieRefresh = true;
            } else {
                if (needCookieRefresh) {
                    new HomeProvider().fetchHomeData(MainActivity.this, "getCookie", MainActivity.this);
                    requestLogin();
                    needCookieRefresh = false;
                }
            }
        }

        /**
         * 处理意图
         * 
         * @param intent
         */
        private void handleAction(Intent intent) {
            // Custom actions from the filter switch tabs. CONNECTIVITY_ACTION matches no case and
            // falls to default.
            switch (intent.getAction()) {
            case "com.solnerio.zxcategory":
                switchFragment(currentFragment, CategoryFragment.getInstance());
                break;
            case "com.solnerio.zxmy":
                switchFragment(currentFragment, MeFragment.getInstance());
                break;
            case "com.solnerio.zxshowRoom":
                switchFragment(currentFragment, ModelListFragment.getInstance());
                break;
            default:
                break;
            }
        }
    }

    /**
     * Holds the activity weakly so that queued messages don't keep a destroyed activity alive.
     */
    static class MainHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        private void handleDeepLink(final MainActivity activity) {
            if (!activity.deepLinkHandled) {
                String scheme = activity.getIntent().getStringExtra("scheme");
                if (scheme != null) {
                    if (scheme.contains("goodsid=")) {
                        String goodsid = extractGoodsId(scheme);
                        if (!"".equals(goodsid)) {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("goodsId", goodsid);
                            intent.putExtra("urlKey", "http://m.shop.example/category-chuang/goods-" + goodsid + ".html");
                            if (scheme.contains("befavor=1")) {
                                intent.putExtra("needCollect", "1");
                            }
                            activity.startActivity(intent);
                            activity.deepLinkHandled = true;
                        }
                    }
                }
            }
        }

        private String extractGoodsId(String scheme) {
            String goodsId;
            String targetString = "goodsid=";
            // The id is the run of digits right after "goodsid=". For example,
            // "x?goodsid=123&befavor=1" gives "123", and "goodsid=abc" gives "", which
            // handleDeepLink ignores.
            int start = scheme.indexOf(targetString) + targetString.length();
            int end = scheme.length();
            String policeStr1 = scheme.substring(start, end);

            char[] chars = policeStr1.toCharArray();
            goodsId = "";
            for (char c : chars) {
                if (Character.isDigit(c)) {
                    goodsId += c;
                } else {
                    break;
                }
            }
            return goodsId;
        }

        private void showKickDialog(final MainActivity activity) {
            // The local user is deleted before the dialog shows, so the forced logout holds even
            // if the dialog is never seen.
            LocalDatabase.getInstance().deleteUser();
            UILApplication.unreadCount = 0;
            activity.unreadCountView.setText("0");
            activity.unreadCountView.setVisibility(View.GONE);
            new AlertDialogBuilder(activity).create().setTitle("提示")
                    .setKickedOffMessage(new MainLoginClickListener(this, activity)).show();
            return;
        }

        private void showKickDialogSafe(final MainActivity activity) {
            LocalDatabase.getInstance().deleteUser();
            UILApplication.unreadCount = 0;
            activity.unreadCountView.setText("0");
            activity.unreadCountView.setVisibility(View.GONE);
            try {
                // Showing a dialog from a window that is no longer valid throws BadTokenException.
                // The toast is the fallback.
                new AlertDialogBuilder(activity).create().setTitle("提示").setKickedOffMessage(null).show();
            } catch (WindowManager.BadTokenException e) {
                ToastUtils.showToast(activity, "你的账号已经在其它设备登录，此设备账户被迫退出.");
            }
        }

        private void handleUnreadChange(final MainActivity activity) {
            // When the badge reads 0, the true total is reloaded from chat. Otherwise each message
            // adds 1 to the count.
            if (activity.getUnreadCount() == 0) {
                try {
                    UILApplication.unreadCount = ChatManager.getInstance().getUnreadTotal(); // 获取未读消息数
                } catch (Exception e) {
                }
                activity.setUnreadBadge(UILApplication.unreadCount);
            } else {
                // The increment is followed by setUnreadBadge, so the display still caps at 99 and
                // resets to 0 while not connected.
                UILApplication.unreadCount++;
                activity.setUnreadBadge(UILApplication.unreadCount);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            final MainActivity activity = activityRef.get();
            if (activity == null || (activity != null && activity.destroyed)) {
                return;
            }
            if (msg.what == MSG_DEEP_LINK) {
                handleDeepLink(activity);
            } else if (msg.what == MSG_KICK_DIALOG) {
                showKickDialog(activity);
            } else if (msg.what == MSG_KICK_SAFE) {
                showKickDialogSafe(activity);
            } else if (msg.what == MSG_SHOW_HOME) {
                activity.switchFragment(activity.currentFragment, FirstFragment.getInstance());
            } else {
                handleUnreadChange(activity);
            }
        }
    }

    /**
     * This is created once per activity instance, and the weak reference points back to that
     * instance.
     */
    public MainHandler handler = new MainHandler(this);

    private void requestLogin() {
        loginUser = LocalDatabase.getInstance().getUser();
        if (loginUser != null) {
            requestSender.getSecurityCode(loginUser.token, "login", this);
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        // flagId tells apart responses to the "login" and "getCookie" requests. A cookie success
        // leads to a login request, and a login success sets up chat.
        if (TextUtils.equals(responseBean.flagId, "login")) {
            handleLoginResponse(responseBean);
        } else if (TextUtils.equals(responseBean.flagId, "getCookie")) {
            Logger.logInfo("getCookie", "获取cookie成功");
            requestLogin();
        }
    }

    /**
     * 处理登录响应
     * 
     * @param responseBean
     */
    private void handleLoginResponse(ResponseBean responseBean) {
        loginUser = (SecurityCodeBean) responseBean.data;
        MllChatService chatUser = new MllChatService();
        // Sex code "1" maps to male and "2" to female. Any other value, including null, stays at
        // the confidential default.
        String sex = "保密";
        if ("1".equals(loginUser.sex))
            sex = "男";
        else if ("2".equals(loginUser.sex))
            sex = "女";
        chatUser.setSex(sex);
        chatUser.setUsername(loginUser.mobile_phone);
        chatUser.setTel(loginUser.mobile_phone);
        chatUser.setNickname(loginUser.alias);
        UILApplication.chatUser = chatUser;
        // The chat setup runs off the main thread, after loginUser has been replaced with the
        // fresh response.
        new ChatSettingTask().execute("");
    }

    private void initPush() {
        PushAgent.getInstance(this).enable();
        /** 程序启动或程序从后台返回到前台后的时调用 */
        PushAgent.getInstance(this).onAppStart();
        System.out.println("device_token......" + UmengRegistrar.getRegistrationId(this));
    }
}
