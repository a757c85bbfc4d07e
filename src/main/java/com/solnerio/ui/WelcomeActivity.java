/*
 * Startup screen that gathers permissions, a location fix, a cookie, the user session and the city
 * list before moving on. Two flags gate leaving: dataReady is set once cities are stored or not
 * fetched, or when a request other than getCookie or login fails, and locationReady once a fix
 * arrives or the first fix fails. Each of these paths calls proceedIfReady, which posts message 0
 * to WelcomeHandler once both flags are set, waiting out whatever remains of 1500 ms. The cookie
 * reply, success or failure, triggers loadUserSession, whose login reply builds the chat user and
 * starts ChatSetupTask in the background.
 */
package com.solnerio.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.meilele.core.ChatManager;
import com.meilele.core.callback.ConnectionCallback;
import com.meilele.core.setting.MllChatSetting;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.HomeProvider;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.login.LoginProxy;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.CacheFileUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.PrefsUtil;
import com.solnerio.views.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WelcomeActivity extends BaseActivity implements
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Held between requestLocation and releaseLocation; null before the first request and after
     * release.
     */
    private LocationManagerProxy locationManager;
    private boolean dataReady;
    private boolean locationReady;
    /**
     * Counts failed location callbacks; only the first failure marks location ready, and a later
     * good fix proceeds only if none failed before.
     */
    private int locationFailCount;

    private static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String PERMISSION_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Request code checked in onRequestPermissionsResult; results with other codes go straight to
     * the base class.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;

    SecurityCodeBean user;
    private LocalDatabase session;
    private LoginProxy dbHelper;

    ConnectionCallback chatCallback;
    boolean cookieReady;
    /**
     * Read by proceedIfReady, which subtracts it from 1500 to get the remaining delay before
     * leaving.
     */
    int elapsedMillis = 0;
    private Timer timer;
    /**
     * Receives message 0 from proceedIfReady, either at once or after the remaining delay.
     */
    private final Handler handler = new WelcomeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ImageView imageView = (ImageView) findViewById(R.id.welcome_imageView);
        // session must be set before the start sequence below, which calls hasCities on it.
        session = LocalDatabase.getInstance();
        initParams();
        initViews();
        initListeners();
        clearCacheOnUpgrade();

        if (!TextUtils.isEmpty("tencent")) {

            if ("tencent".equals("zxj")) {
                imageView.setImageResource(R.drawable.first_publish);
            } else {
                imageView.setImageResource(R.drawable.mll_welcome);
            }
        }

        // A 100 ms repeating ProgressTimerTask starts at once; proceedIfReady cancels the timer on
        // its first call, whether or not both flags are set yet.
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this), 0, 100);

        // From API 23, all four permissions must be granted before the location, cookie and city
        // requests start; below that they start right away.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkReadPhonePermission = ActivityCompat.checkSelfPermission(mContext, PERMISSION_READ_PHONE_STATE);
            int checkCoarseLocationPermission = ActivityCompat.checkSelfPermission(mContext, PERMISSION_COARSE_LOCATION);
            int checkFineLocationPermission = ActivityCompat.checkSelfPermission(mContext, PERMISSION_FINE_LOCATION);
            int checkWriteStoragePermission = ActivityCompat.checkSelfPermission(mContext, PERMISSION_WRITE_STORAGE);
            if (checkReadPhonePermission == PackageManager.PERMISSION_GRANTED &&
                    checkCoarseLocationPermission == PackageManager.PERMISSION_GRANTED &&
                    checkFineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                    checkWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
                new HomeProvider().fetchHomeData(this, "getCookie", this);
                // 判断城市列表本地有没有安装
                if (!session.hasCities() && NetWorkUtils.isConnected(getApplicationContext())) {
                    fetchCities();
                } else {
                    dataReady = true;
                    proceedIfReady();
                }
            } else {
                // Only the permissions still missing are collected and handed to the dialog's
                // confirm listener.
                ArrayList<String> permissionList = new ArrayList<>();
                if (checkReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(PERMISSION_READ_PHONE_STATE);
                }
                if (checkCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(PERMISSION_COARSE_LOCATION);
                }
                if (checkFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(PERMISSION_FINE_LOCATION);
                }
                if (checkWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(PERMISSION_WRITE_STORAGE);
                }
                new AlertDialogBuilder(WelcomeActivity.this).create().setConfirmWithMessage("权限声明",
                        "需要您授权接下来的权限，以便于APP正常运行，以下权限为该应用必要的权限，拒绝将导致程序无法运行!",
                        new RequestPermissionsClickListener(this, permissionList)).show();
            }
        } else {
            requestLocation();
            new HomeProvider().fetchHomeData(this, "getCookie", this);
            if (!session.hasCities() && NetWorkUtils.isConnected(getApplicationContext())) {
                fetchCities();
            } else {
                dataReady = true;
                proceedIfReady();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant state is read again from the system for each requested permission rather than from
        // grantResults; a single missing one shows the exit dialog.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean havePermission = true;
            for (String s : permissions) {
                if (ActivityCompat.checkSelfPermission(mContext, s) != PackageManager.PERMISSION_GRANTED) {
                    havePermission = false;
                    break;
                }
            }
            if (!havePermission) {
                new AlertDialogBuilder(WelcomeActivity.this).create().setConfirmWithMessage("提示",
                        "由于应用必要的权限申请被拒绝，应用即将退出，请重新打开获取或在系统设置中设置相应权限!",
                        new ExitClickListener(this)).show();
            } else {
                // Same start sequence as onCreate, run once every permission is granted.
                requestLocation();
                new HomeProvider().fetchHomeData(this, "getCookie", this);
                if (!session.hasCities() && NetWorkUtils.isConnected(getApplicationContext())) {
                    fetchCities();
                } else {
                    dataReady = true;
                    proceedIfReady();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The chat callback is created only once and kept across calls; ChatLogoutRunnable runs on
        // a new thread, off the main thread.
        dbHelper = new LoginProxy(this);
        if (chatCallback == null)
            chatCallback = new LoginCallback(WelcomeActivity.this);
        new Thread(new ChatLogoutRunnable(this)).start();
    }

    // amap sdk
    private void requestLocation() {
        // Any earlier proxy reference is dropped and the shared instance fetched; updates use the
        // lbs provider with a 500 ms interval and 10 m distance and arrive in
        // onLocationChanged(AMapLocation).
        locationManager = null;
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.setGpsEnable(true);
        locationManager.requestLocationData("lbs", 500, 10, this);
    }

    private void loadUserSession() {
        // Only a stored user triggers the request tagged login; with none, no chat user is built
        // and ChatSetupTask never starts.
        user = LocalDatabase.getInstance().getUser();
        if (null != user) {
            dbHelper.getSecurityCode(user.token, "login", this);
        }
    }

    /**
     * Plain android.location callbacks required by the listener interface are left empty; all
     * location handling is in the AMapLocation overload.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // 地理位置逆解析
        if (location != null
                && location.getAMapException().getErrorCode() == 0) {
            // A fix with error code 0 is stored for the app and sent for reverse geocoding, whose
            // result arrives later in onRegeocodeSearched.
            UILApplication.lastLocation = location;
            reverseGeocode(location.getLongitude(), location.getLatitude());
        }

        if (location != null
                && location.getAMapException().getErrorCode() == 0) {
            location.getLatitude();

            // Updates are stopped after a good fix before location is marked ready.
            releaseLocation();
            locationReady = true;

            // If an earlier failure already set locationReady and called proceedIfReady, a later
            // good fix does not call it again; otherwise it waits 300 ms on this thread first.
            if (locationFailCount == 0) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                proceedIfReady();
            }
        } else {
            // Failures keep updates running; only the first one marks location ready so startup is
            // not held up by a missing fix, and later failures are only logged.
            locationFailCount++;
            Logger.logVerbose("AmapErr", "Location ERR:count:" + locationFailCount);
            if (locationFailCount == 1) {
                locationReady = true;
                proceedIfReady();
            }
        }
    }

    private void releaseLocation() {
        // The null check lets onDestroy call this after a good fix has already released the proxy.
        if (locationManager != null) {
            locationManager.removeUpdates(WelcomeActivity.this);
            locationManager.destroy();
        }
        locationManager = null;

    }

    private void fetchCities() {
        // The reply carries flag id "1", which onSuccess uses to recognise and store the cities.
        HomeDataProvider provider = new HomeDataProvider(this.getApplicationContext());
        provider.getCities("1", this);
    }

    @Override
    protected void onDestroy() {
        releaseLocation();
        super.onDestroy();
    }

    @Override
    public void onSuccess(ResponseBean t) {
        super.onSuccess(t);
        // Flag "1" is the city reply: the lettered groups are flattened and stored, then the data
        // step is marked done.
        if (TextUtils.equals(t.flagId, "1")) {
            CityBean bean = (CityBean) t.data;
            List<CityListBean.City> cities = toCityList(bean.city_list);
            session.insertCities(cities);
            dataReady = true;
            proceedIfReady();
        } else if (TextUtils.equals(t.flagId, "login")) {
            user = (SecurityCodeBean) t.data;
            MllChatService imu = new MllChatService();
            // Sex "1" and "2" map to the two gender labels; any other value, including null, keeps
            // the default label.
            String userGender = "保密";
            if ("1".equals(user.sex)) {
                userGender = "男";
            } else if ("2".equals(user.sex)) {
                userGender = "女";
            }
            imu.setSex(userGender);
            imu.setUsername(user.mobile_phone);
            imu.setTel(user.mobile_phone);
            imu.setNickname(user.alias);
            UILApplication.chatUser = imu;
            // Chat setup runs off the main thread in ChatSetupTask, which reads the user just
            // stored in the field.
            new ChatSetupTask().execute("");
        } else if (TextUtils.equals(t.flagId, "getCookie")) {
            Logger.logInfo("getCookie", "获取cookie成功");
            // loadUserSession is called only after the cookie request answers, on success here and
            // on failure in onError.
            loadUserSession();
            cookieReady = true;
        }
    }

    @Override
    public void onError(ResponseBean t) {
        super.onError(t);
        // A failed cookie request still loads the user session but leaves cookieReady false; a
        // failed login changes no flag.
        if (TextUtils.equals(t.flagId, "getCookie")) {
            Logger.logInfo("getCookie", "获取cookie失败");
            loadUserSession();
        } else if (!TextUtils.equals(t.flagId, "login")) {
            // Any failure other than getCookie or login, including the city fetch, still marks the
            // data step done so startup is not blocked.
            dataReady = true;
            proceedIfReady();
        }
    }

    /**
     * Runs setupChat through doInBackground, off the main thread.
     */
    private class ChatSetupTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = setupChat(params);
            return result;
        }

        protected String setupChat(String... params) {
            String dbPathAndName = "MLL.db";
            MllChatSetting cttchatProperty = new MllChatSetting();
            if (user != null) {
                // The username prefers user.mobile_phone; when that is null, the stored
                // mobilePhone preference is used, and when that is also null, an empty string.
                String userName = PrefsUtil.getString(WelcomeActivity.this,
                        "mobilePhone", user.mobile_phone);
                try {
                    if (user.mobile_phone != null) {
                        userName = user.mobile_phone;
                    } else if (userName == null)
                        userName = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    userName = "";
                }
                cttchatProperty.setUsername(userName);
                cttchatProperty.setToken(user.token);
                cttchatProperty.setChannel("zxj");
                // The chat database lives at the app's database path for MLL.db; initChat runs
                // only when a user is present, otherwise nothing is set up.
                cttchatProperty.setDbPathAndName(getDatabasePath(dbPathAndName)
                        .getPath());
                ChatManager.getInstance().initChat(cttchatProperty);
            }
            return "";
        }
    }

    // translate object type
    private List<CityListBean.City> toCityList(CityListBean source) {
        // Concatenates the lettered groups A to Z in alphabetical order, skipping null groups;
        // source itself must not be null. A reply with only groups B and D yields B's cities
        // followed by D's.
        List<CityListBean.City> result = new ArrayList<>();

        if (null != source.A)
            result.addAll(source.A);
        if (null != source.B)
            result.addAll(source.B);
        if (null != source.C)
            result.addAll(source.C);
        if (null != source.D)
            result.addAll(source.D);
        if (null != source.E)
            result.addAll(source.E);
        if (null != source.F)
            result.addAll(source.F);
        if (null != source.G)
            result.addAll(source.G);
        if (null != source.H)
            result.addAll(source.H);
        if (null != source.I)
            result.addAll(source.I);
        if (null != source.J)
            result.addAll(source.J);
        if (null != source.K)
            result.addAll(source.K);
        if (null != source.L)
            result.addAll(source.L);
        if (null != source.M)
            result.addAll(source.M);
        if (null != source.N)
            result.addAll(source.N);
        if (null != source.O)
            result.addAll(source.O);
        if (null != source.P)
            result.addAll(source.P);
        if (null != source.Q)
            result.addAll(source.Q);
        if (null != source.R)
            result.addAll(source.R);
        if (null != source.S)
            result.addAll(source.S);
        if (null != source.T)
            result.addAll(source.T);
        if (null != source.U)
            result.addAll(source.U);
        if (null != source.V)
            result.addAll(source.V);
        if (null != source.W)
            result.addAll(source.W);
        if (null != source.X)
            result.addAll(source.X);
        if (null != source.Y)
            result.addAll(source.Y);
        if (null != source.Z)
            result.addAll(source.Z);

        return result;
    }

    private void proceedIfReady() {

        // The timer is cancelled on every call, even when a flag is still missing.
        timer.cancel();
        // Both flags are needed; the message is timed so at least 1500 ms pass in total, e.g.
        // elapsedMillis 600 gives a 900 ms delay, while 1500 or more posts at once.
        if (dataReady && locationReady) {
            if (elapsedMillis >= 1500)
                handler.sendEmptyMessage(0);
            else
                handler.sendEmptyMessageDelayed(0, 1500 - elapsedMillis);
        }
    }

    /**
     * 逆编码
     */
    private void reverseGeocode(double longitude, double latitude) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // LatLonPoint takes latitude then longitude, the reverse of this method's parameter order;
        // the search radius is 200 m.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On rCode 0 with a formatted address, district with 市 removed goes to currentCity only
        // when it contains 市, the raw city goes to currentDistrict, and city with 市 removed is set
        // on lastLocation, e.g. "厦门市" becomes "厦门"; other outcomes are only logged.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String city = result.getRegeocodeAddress().getCity();
                String district = result.getRegeocodeAddress().getDistrict();
                if (district.contains("市")) {
                    UILApplication.currentCity = district.replaceAll("市", "");
                }
                UILApplication.currentDistrict = city;

                String tempCity = city.replaceAll("市", "");
                UILApplication.lastLocation.setCity(tempCity);
            } else {
                Logger.logVerbose("AmapErr", "Decode Location ERR: result is null");
            }
        } else {
            Logger.logVerbose("AmapErr", "Decode Location ERR: 高德地理位置解析" + " error code:" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int reCode) {

    }

    private void clearCacheOnUpgrade() {
        // Cache is cleared when the stored version is below 20, so the first launch (stored
        // default 0) and launches after an older stored version both clear it; 20 is then written,
        // so later launches skip the clearing.
        int currentVersion = 20;
        if (currentVersion > PrefsUtil.getInt(this, "version", 0)) {
            CacheFileUtils.clearDirectory(getCacheDir());
        } else if (PrefsUtil.getInt(this, "version", 0) == 0) {
            CacheFileUtils.clearDirectory(getCacheDir());
        }

        PrefsUtil.putInt("version", currentVersion, this);
    }

}
