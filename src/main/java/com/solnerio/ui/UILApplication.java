package com.solnerio.ui;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cloud.SpeechUtility;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.database.DBHelper;
import com.solnerio.database.MainDB;
import com.solnerio.database.UserDB;
import com.solnerio.sdk.manager.ActivityTaskManager;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.thread.CatchRuntimeCrash;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.Logger;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.util.ArrayList;

public class UILApplication extends MultiDexApplication implements AMapLocationListener,
        Thread.UncaughtExceptionHandler {
    public Gson gson;
    private static UILApplication instance = null;
    public static AMapLocation lastLocation;
    public static UserDB mainDatabase;
    public static MainDB cacheDatabase;
    public static long lastUpdateTime = 0l;
    /**
     * This is already true at construction and is set true again in onCreate, so isInitialized
     * never returns false.
     */
    boolean initialized = true;// 初始化完成标记

    public static boolean debugMode = false;// 是否为调试模式
    private LocationManagerProxy locationManager;
    // 当前所在城市
    public static String currentCity;
    // 当前所在城市具体位置
    public static String currentDistrict;
    // 未读客服消息数
    public static int unreadCount;
    // 聊天用户信息
    public static MllChatService chatUser;

    public static UILApplication getInstance() {
        return UILApplication.instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialized = true;
        UILApplication.instance = this;
        // Fresco is initialized first, before any view that loads images can be built.
        Fresco.initialize(UILApplication.instance, FrescoManager.getImagePipelineConfig(UILApplication.instance));

        gson = createGson(getApplicationContext());
        initDatabases();
        NetWorkUtils.startNetService(getApplicationContext(), "com.solnerio.sdk.service.ner.change");

        // 讯飞语音配置TTS
        if (ToolUtil.getMetaData(getApplicationContext(), "TTS_APPID") != null) {
            // The app id is read from manifest metadata. Speech is set up only when that metadata
            // exists.
            SpeechUtility.createUtility(this, "appid="
                    + ToolUtil.getMetaData(getApplicationContext(), "TTS_APPID"));
        }

        initSingleActivityList();
        initTwiceActivityList();
    }

    private static Gson createGson(Context ctx) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(ctx.getString(R.string.dateformat));
        return builder.create();
    }

    private void initCrashHandler() {
        // 捕获异常
        CatchRuntimeCrash crash = CatchRuntimeCrash.getInstance(getApplicationContext());
        crash.init(getApplicationContext());
    }

    /**
     * 数据库初始化
     */
    private void initDatabases() {
        // Both databases use the same file name and version, "MLL.db" at version 1.
        // ChatSettingTask points chat at the same file.
        mainDatabase = new UserDB("MLL.db", 1, getApplicationContext()); // 用户数据库
        cacheDatabase = new MainDB("MLL.db", 1, getApplicationContext());
        new DBHelper(getApplicationContext(), null, cacheDatabase);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (amapLocation != null) {
            lastLocation = amapLocation;
        }

        // A fix counts as successful only with error code 0. That stops location updates, while a
        // failure keeps them running. A non-null location with a failed fix is still stored above.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            amapLocation.getLatitude();
            stopLocation();
        } else {
            // 定位失败
            Logger.logVerbose("AmapErr", "Location ERR:");
        }
    }

    public static boolean isNetworkConnected(Activity activity) {

        // Reports true as soon as any network reports CONNECTED, and false when there is no
        // ConnectivityManager or no network info.
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 销毁定位
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        // Cleared even when it was already null, so calling this again does nothing.
        locationManager = null;
    }

    public void initUmengUpdate() {
        UmengUpdateAgent.setDefault();
        // 设置是否只在wifi网络下进行更新检查
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UpdateConfig.setDebug(false);

        // 设置友盟自动更新回调监听
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
        // 设置友盟更新提示弹框按钮监听
        UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
        UmengUpdateAgent.setRichNotification(true);

        // forceUpdate checks for updates at once, and the listeners set above handle the result.
        UmengUpdateAgent.forceUpdate(getApplicationContext());
    }

    /**
     * 是否初始化完成
     * 
     * @return true - 初始化完成; false - 初始化未完成
     */
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Waits one second, then closes every tracked activity and exits the process. The
            // crash itself is not reported here.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.logVerbose("准备重启应用 error : ", e.toString());
        }
        ActivityTaskManager.removeAllActivity4Task();
        System.exit(0);

    }

    public void checkBaiduUpdate() {
        try {
            BDAutoUpdateSDK.uiUpdateAction(getApplicationContext(), new BaiduUpdateCallback(UILApplication.this));
        } catch (SecurityException se) {
            Logger.logVerbose("BaiduUpdate", "百度检测更新权限获取失败");
        }
    }

    /**
     * initSingleActivityList:初始化单例activity列表.
     */
    private void initSingleActivityList() {
        // The activity class names listed here are given to ActivityTaskManager as its
        // single-instance list. The names must match the real classes exactly.
        ArrayList<String> singleList = new ArrayList<String>();
        singleList.add("com.solnerio.ui.mllmessage.ChatActivity");
        singleList.add("com.solnerio.ui.mllmessage.ShareMllServiceActivity");
        singleList.add("com.solnerio.ui.mllcategory.GoodsListActivity");
        singleList.add("com.solnerio.ui.mllmessage.ChatUserInfoActivity");
        singleList.add("com.solnerio.ui.ybjroom.ModelDetailActivity");
        ActivityTaskManager.setSingelList(singleList);
    }

    private void initTwiceActivityList() {
        ArrayList<String> twiceList = new ArrayList<String>();
        twiceList.add("com.solnerio.ui.mlldescription.GooddescriptionActivity");
        ActivityTaskManager.setTwicelList(twiceList);
    }

}
