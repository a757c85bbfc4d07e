/*
 * Base activity on SDKBaseActivity that ties subclasses into shared services and gates screens
 * behind login. Lifecycle callbacks start and release the network service, report to the push and
 * analytics agents, pin the font scale at 1, and keep a foreground flag true between onResume and
 * onPause. initParams registers a receiver on mContext for three actions, which onDestroy
 * unregisters. launchWithLogin stores a target intent and opens LoginActivity first when no user
 * is stored.
 */
package com.solnerio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlllogin.LoginActivity;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends SDKBaseActivity {
    private ForegroundBroadcastReceiver receiver;
    private Intent pendingIntent;
    /**
     * True only between onResume and onPause; the receiver checks it together with isForeground()
     * before showing any dialog.
     */
    private boolean foreground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NetWorkUtils.startNetService(this, null);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        foreground = true;

        /*
         * 解决与系统字体样式不统一问题
         */
        Configuration configuration = getResources().getConfiguration();
        // Forcing fontScale to 1 keeps text at its declared size whatever the system font-size
        // setting is.
        configuration.fontScale = (float) 1;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingDialog.dismissLoading();
        NetWorkUtils.unbindService(this);
        // The null check covers destruction before initParams ran, and clearing the field stops a
        // second unregister, which would throw IllegalArgumentException.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @CallSuper
    @Override
    protected void initParams() {
        super.initParams();
        receiver = new ForegroundBroadcastReceiver();
        IntentFilter _filter = new IntentFilter();
        _filter.addAction("com.solnerio.core.msg");
        _filter.addAction("com.network.state.action");
        _filter.addAction("com.solnerio.zxcom.mll.offline.manmade");
        _filter.setPriority(1);
        mContext.registerReceiver(receiver, _filter);
    }

    class ForegroundBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the resume flag and isForeground() must hold; a broadcast arriving while paused
            // is dropped without any dialog.
            if (foreground && isForeground()) {
                // Only the offline action shows the kicked-off dialog; com.solnerio.core.msg and
                // com.network.state.action broadcasts reach the return and are ignored.
                if ("com.solnerio.zxcom.mll.offline.manmade".equals(intent.getAction())) {
                    new AlertDialogBuilder(BaseActivity.this).create().setTitle("提示")
                            .setKickedOffMessage(new BaseActivityClickListener(this))
                            .show();
                } else
                    return;
            }
        }

    }

    /**
     * 未登录时先进入登录页，登录成功后再启动目标页面
     */
    public void launchWithLogin(Intent intent) {
        // Stored before branching so onActivityResult can start it later. Example: with no stored
        // user, LoginActivity opens with request code 200; if it finishes with result code 200,
        // this intent is started.
        pendingIntent = intent;
        if (LocalDatabase.getInstance().getUser() == null)
            startActivityForResult(new Intent(mContext, LoginActivity.class), 200);
        else
            startActivity(pendingIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The match is on resultCode, not requestCode. Any result of 200 relaunches the stored
        // pendingIntent, when launchWithLogin stored one.
        switch (resultCode) {
            case 200:
                if (pendingIntent != null) {
                    startActivity(pendingIntent);
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 收起键盘
     */
    public void hideKeyboard() {
        // Any exception is caught and printed so a failed hide never crashes the caller; with no
        // focused view nothing happens.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏幕
     */
    public void makeFullScreen() {
        // requestWindowFeature throws once content has been added, so this must run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The loading dialog is dismissed after the base class handles the response, here and in
     * onError.
     */
    @Override
    public void onSuccess(ResponseBean result) {
        super.onSuccess(result);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onError(ResponseBean result) {
        super.onError(result);
        LoadingDialog.dismissLoading();
    }
}
