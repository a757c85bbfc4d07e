/*
 * Shows the "me" tab: a logged-in or logged-out header, order-status badges and entries into
 * order, wallet, cart, collection, call, setting and about pages. Login state comes from the user
 * stored in the local database and is reread when the view is created, when the fragment is shown
 * again, on a refresh broadcast and after a login result. Order counts are requested on each
 * resume and handled in onSuccess under the flag "order_info". Logout, from the exit button or a
 * logout broadcast, asks the server first; on error "0" it clears prefs and the stored user,
 * starts threads that log out of chat and reinitialise it as a guest, then fetches a cookie.
 */
package com.solnerio.ui.mllusercenter.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.apis.mllusercenter.module.OrderInfoBean;
import com.solnerio.contentprovider.HomeProvider;
import com.solnerio.contentprovider.mllusercinter.UserCenterClient;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcollect.MyCollectActivity;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.ui.mllusercenter.AboutMllInMe;
import com.solnerio.ui.mllusercenter.MyCallActivity;
import com.solnerio.ui.mllusercenter.MyTwoCreateActivity;
import com.solnerio.ui.mllusercenter.MyWalletActivity;
import com.solnerio.ui.mllusercenter.UserSettingActicity;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.utils.TitleBar;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 我
 *
 */
public class MeFragment extends StatisticsFragment implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Shared instance handed out by getInstance; onDestroyView sets it back to null, so the next
     * getInstance call builds a new fragment.
     */
    private static MeFragment instance = null;
    /**
     * Result code that onActivityResult compares against; only a result of exactly 1 makes it
     * reread the stored user.
     */
    private static final int RESULT_LOGIN = 1;// 登陆后返回的结果
    private View rootView;
    /**
     * Set in onAttach and package-visible because LogoutTask and ChatInitTask read it to stop the
     * core service, get the device id and find the database path.
     */
    Context context;
    private UserCenterClient userRequest; // 个人中心的网络请求类
    private SimpleDraweeView avatarView;  // 头像
    private TextView userNameView; // 用户名
    private TextView phoneView; // 手机号码
    private TextView waitPayView, waitSendView, waitReceiveView; // 待支付，待发货，待收货
    private View loggedInView;
    private LinearLayout loggedOutView;
    private Button exitButton;
    /**
     * Logged-in user read from the local database; null means logged out, and each login-gated
     * entry in onClick checks it before opening its page.
     */
    private SecurityCodeBean userInfo; // 用户信息
    /**
     * Registered in onAttach and unregistered in onDetach; setting it to null there makes a
     * repeated onDetach skip the unregister call.
     */
    private LogoutReceiver logoutReceiver;

    /**
     * Creates one fragment lazily and returns that same object until onDestroyView clears it.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new MeFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Listens for two actions: the logout action makes the receiver ask the server to log out
        // under flag "exit_back", and the refresh action rereads the login state.
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solnerio.zxcom.mll.ui.logout.action");
        filter.addAction("com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh");
        this.context.registerReceiver(logoutReceiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (logoutReceiver != null) {
            this.context.unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // The user is read before initViews, because initViews picks the logged-in or logged-out
        // layout from it and updateLoginView reads its fields.
        userInfo = LocalDatabase.getInstance().getUser();
        initViews();
        setExitListener();
        // userRequest is created after initViews, so it is still null while views are set up; its
        // first use is in onResume, which comes after onCreateView.
        initProvider();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a marker entry to the saved state before the superclass writes its own.
        outState.putString("recycle", "1");
        super.onSaveInstanceState(outState);
    }

    //初始化控件
    private void initViews() {
        View titleView = rootView.findViewById(R.id.title_view);
        titleView.setBackgroundColor(getResources().getColor(R.color.white));
        TitleBar titleBar = new TitleBar(getActivity(), titleView);
        titleBar.setTitle(getResources().getString(R.string.my_str));
        loggedInView = rootView.findViewById(R.id.login_yes);
        loggedOutView = (LinearLayout) rootView.findViewById(R.id.login_no);
        rootView.findViewById(R.id.login_btn).setOnClickListener(this);
        userNameView = (TextView) rootView.findViewById(R.id.user_name_id);
        phoneView = (TextView) rootView.findViewById(R.id.user_phon_id);
        waitPayView = (TextView) rootView.findViewById(R.id.tv_wait_pay);
        waitSendView = (TextView) rootView.findViewById(R.id.tv_wait_send);
        waitReceiveView = (TextView) rootView.findViewById(R.id.tv_wait_rece);
        // Tapping the logged-in header opens the profile page through the login_yes case in
        // onClick.
        loggedInView.setOnClickListener(this);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.head_portrait);
        rootView.findViewById(R.id.my_collect).setOnClickListener(this);
        rootView.findViewById(R.id.my_order).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_pay).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_send).setOnClickListener(this);
        rootView.findViewById(R.id.rl_wait_rece).setOnClickListener(this);
        rootView.findViewById(R.id.ll_wallet_bonus).setOnClickListener(this);
        rootView.findViewById(R.id.ll_wallet_goldbell).setOnClickListener(this);
        rootView.findViewById(R.id.ll_wallet_lebell).setOnClickListener(this);
        rootView.findViewById(R.id.my_shipping_cart).setOnClickListener(this);
        rootView.findViewById(R.id.my_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.my_call).setOnClickListener(this);
        rootView.findViewById(R.id.my_setting).setOnClickListener(this);
        rootView.findViewById(R.id.about_mll).setOnClickListener(this);
        exitButton = (Button) rootView.findViewById(R.id.exit);
        if (userInfo == null) {
            updateLoginView(false);
        } else {
            updateLoginView(true);
        }
    }

    private void initProvider() {
        userRequest = new UserCenterClient(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order counts are requested each time the fragment resumes, including on return from
        // pages opened by onClick.
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        // Does nothing when logged out, so no loading dialog appears then; the result arrives in
        // onSuccess or onError under flag "order_info".
        if (userInfo != null) {
            userRequest.register("order_info", userInfo.user_id, this);
            LoadingDialog.showLoading(context, "获取信息中...", false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rereads the login state only when the fragment becomes visible again; hiding it changes
        // nothing.
        if (!hidden) {
            refreshLoginState();
        }
        super.onHiddenChanged(hidden);
    }

    private void refreshLoginState() {
        userInfo = LocalDatabase.getInstance().getUser();
        if (userInfo != null) {
            updateLoginView(true);
        } else {
            updateLoginView(false);
        }
    }

    /**
     * The logged-in branch needs userInfo set, because it reads userInfo.alias directly.
     */
    private void updateLoginView(boolean isLogined) {
        if (isLogined) {
            loggedOutView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
            // A blank alias falls back to the account name: alias "  " trims to empty, so userName
            // is shown.
            if (userInfo.alias != null && !"".equals(userInfo.alias.trim())) {
                userNameView.setText(userInfo.alias);
            } else {
                userNameView.setText(userInfo.userName);
            }
            phoneView.setText(userInfo.mobile_phone);
            // The avatar is loaded only when a non-empty file name is stored; the name is appended
            // to the fixed image base URL and drawn as a circle over the default placeholder.
            if (userInfo!=null&&userInfo.avatar!=null&&!"".equals(userInfo.avatar)){
                // 头像
                avatarView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.small_square_default));
                avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
                FrescoManager.setImageUri(avatarView, "http://image.shop.example/zximages/" + userInfo.avatar);
            }
        } else {
            // Badges are hidden on logout because no order counts are loaded then.
            hideOrderBadges();
            loggedOutView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
        }
    }

    // 退出注册事件
    private void setExitListener() {
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Entries other than the two header views, cart, collection, about and exit send a
        // logged-out user to the login page instead of opening the target.
        switch (v.getId()) {
            case R.id.login_yes://用户个人信息
                startActivity(new Intent(context, MyTwoCreateActivity.class));
                break;
            case R.id.login_btn://个人中心登录
                gotoLogin();
                break;
            case R.id.my_order:// 我的订单
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list");
                    startActivity(intent);
                }
                break;
            case R.id.rl_wait_pay:// 待付款
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    // Order pages open in WebActivity with the address under "urlKey"; the three
                    // status pages differ only in the composite_status value.
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list&composite_status=100");
                    startActivity(intent);
                }
                break;
            case R.id.rl_wait_send:// 待发货
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list&composite_status=101");
                    startActivity(intent);
                }
                break;
            case R.id.rl_wait_rece:// 待收货
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=order_list&composite_status=8");
                    startActivity(intent);
                }
                break;
            /* 我的钱包 */
            case R.id.my_wallet:
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    // 本地我的钱包
                    startActivity(new Intent(context, MyWalletActivity.class));
                }
                break;
            case R.id.ll_wallet_bonus:
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=bonus");
                    startActivity(intent);
                }
                break;
            case R.id.ll_wallet_lebell:
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=lebi");
                    startActivity(intent);
                }
                break;
            case R.id.ll_wallet_goldbell:
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlKey", "http://m.shop.example/user/?act=coin_log");
                    startActivity(intent);
                }
                break;
            case R.id.my_shipping_cart:// 我的购物车，购物车不需要登录
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("urlKey", "http://m.shop.example/flow/?step=cart");
                startActivity(intent);
                break;
            case R.id.my_collect:// 我的收藏
                MobclickAgent.onEvent(context, "collect");
                startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case R.id.my_call:
                // The call event is counted before the login check, so it is recorded even when
                // the user is sent to log in.
                MobclickAgent.onEvent(context, "phone");
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(context, MyCallActivity.class));
                }
                break;
            case R.id.my_setting:// 设置
                if (userInfo == null) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(context, UserSettingActicity.class));
                }
                break;
            case R.id.about_mll:// 关于
                startActivity(new Intent(context, AboutMllInMe.class));
                break;
            case R.id.exit: // 退出
                // Logout needs a connection; the server is asked first with flag "exit_before",
                // and local data is cleared only in onSuccess.
                if (NetWorkUtils.isConnected(context)) {
                    if (context != null) {
                        LoadingDialog.showLoading(context, null, false);
                    }
                    userRequest.getInfo("exit_before", this);
                } else {
                    Toast.makeText(context, "没有网络连接，请检查您的网络设置!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 隐藏badge
    private void hideOrderBadges() {
        // INVISIBLE rather than GONE keeps each badge's space in the layout.
        waitPayView.setVisibility(View.INVISIBLE);
        waitSendView.setVisibility(View.INVISIBLE);
        waitReceiveView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // The superclass handler runs first for every response; the flag set on the request then
        // picks the branch.
        super.onSuccess(bean);
        if (TextUtils.equals(bean.flagId, "exit_before")) {
            // Error "0" means the server accepted the logout; any other value keeps the local user
            // and only shows a failure toast.
            if (((MesssageBean) bean.data).error.equals("0")) {
                // The chat logout runs on its own thread, so the steps below go on without waiting
                // for it.
                startLogoutThread();
                hideOrderBadges();
                loggedOutView.setVisibility(View.VISIBLE);
                loggedInView.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                LocalDatabase localDatabase = LocalDatabase.getInstance();
                // Prefs and the stored user are both cleared and userInfo is set to null, so later
                // login checks and refreshLoginState see a logged-out state.
                PrefsUtil.clear(context);
                localDatabase.deleteUser();
                userInfo = null;
                // Resets the global unread count; the next line casts context, so the host
                // activity must be MainActivity.
                UILApplication.unreadCount = 0;
                ((MainActivity) context).setUnreadBadge(0);
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                // 退出到游客状态
                startCookieThread();
                // 获取cookie
                new HomeProvider().fetchHomeData(context, "getCookie", this);
            } else {
                Toast.makeText(context, "注销失败", Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.equals(bean.flagId, "exit_back")) {
            // Same clean-up as "exit_before", but started by the logout broadcast; it shows no
            // toast, and an error other than "0" leaves everything as it was.
            if (((MesssageBean) bean.data).error.equals("0")) {
                startLogoutThread();
                hideOrderBadges();
                loggedOutView.setVisibility(View.VISIBLE);
                loggedInView.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                PrefsUtil.clear(context);
                LocalDatabase.getInstance().deleteUser();
                userInfo = null;
                UILApplication.unreadCount = 0;
                if (context != null) {
                    UILApplication.unreadCount = 0;
                    ((MainActivity) context).setUnreadBadge(0);
                }
                // 清空im 信息，退出到游客状态
                startCookieThread();
                // 获取cookie
                new HomeProvider().fetchHomeData(context, "getCookie", this);
            }
        } else if (TextUtils.equals(bean.flagId, "getCookie")) {
            Logger.logInfo("getCookie", "获取cookie成功");
        } else if (TextUtils.equals(bean.flagId, "order_info")) {
            // Each of the three counts drives one badge through setBadge; for example, unPay "3"
            // shows 3 on the pay badge and unShipping "0" hides the send badge.
            OrderInfoBean resultBean = (OrderInfoBean) bean.data;
            setBadge(waitPayView, resultBean.unPay);
            setBadge(waitSendView, resultBean.unShipping);
            setBadge(waitReceiveView, resultBean.unReceipt);
        }
    }

    // 设置数字提醒标记
    private void setBadge(TextView textview, String num) {
        // Only non-zero, non-empty counts are shown; a "0" or empty count hides the badge.
        if (!TextUtils.equals(num, "0") && !TextUtils.equals(num, "")) {
            textview.setVisibility(View.VISIBLE);
            textview.setText(num);
        } else {
            textview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        super.onError(bean);
        if (TextUtils.equals(bean.flagId, "getCookie")) {
            Logger.logInfo("getCookie", "获取cookie失败");
        } else if (TextUtils.equals(bean.flagId, "order_info")) {
            ToastUtils.show(context, "获取信息失败");
            waitPayView.setVisibility(View.INVISIBLE);
            waitSendView.setVisibility(View.INVISIBLE);
            waitReceiveView.setVisibility(View.INVISIBLE);
        } else {
            // Every other flag this fragment sends, the two logout requests, ends here as a failed
            // logout.
            Toast.makeText(context, "注销失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by OnCancelListener; cancelling a dialog does nothing here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    // 未登录任务
    private void gotoLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reread; the view then follows whatever user the database
        // now holds.
        if (resultCode == RESULT_LOGIN) {
            userInfo = LocalDatabase.getInstance().getUser();
            if (userInfo != null) {
                updateLoginView(true);
            } else {
                updateLoginView(false);
            }
        }
    }

    //异步，退出im聊天的 线程
    private void startLogoutThread() {
        // Runs LogoutTask, which tries the chat logout up to five times and then stops the core
        // service.
        Thread logouthread = new Thread(new LogoutTask(this));
        logouthread.start();
    }

    //异步，以游客身份初始化chat
    private void startCookieThread() {
        // Runs ChatInitTask, which sets chat up again as an anonymous guest keyed by device id;
        // onSuccess starts it right after the logout thread, and neither waits for the other.
        Thread cookiethread = new Thread(new ChatInitTask(this));
        cookiethread.start();
    }

    /**
     * Receives the two actions registered in onAttach; as an inner class it can reach the
     * fragment's request client and refresh method.
     */
    class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.solnerio.zxcom.mll.ui.logout.action".equals(intent.getAction())) {
                // Sends the logout request with the fragment as callback; clean-up then happens in
                // onSuccess under "exit_back".
                userRequest.getInfo("exit_back", MeFragment.this);
            } else if ("com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh".equals(intent.getAction())) {
                refreshLoginState();
            }
        }

    }
}
