/*
 * Screen for finding a chat service by typed username and adding it, with a QR scan as the other
 * way in. A search goes through ChatManager.searchService. Its ServiceSearchResultCallback refills
 * the shared services list and posts a code to AddFriendsMessageHandler, which swaps the result
 * list in for the QR panel on the main thread. Add taps from ChatFriendAdapter post an
 * AddFriendRunnable. Service errors reach ChatServiceErrorObserver, which stores errorMessage and
 * then posts the failure code. Both ChatManager observers are attached only while the window has
 * focus, and leaving the screen sets result 6004 for the caller.
 */
package com.solnerio.ui.mllmessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.listener.ChatServiceObserver;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.adapter.message.ChatFriendAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.utils.TitleBar;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.ClearEditText;
import com.solnerio.views.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 */
public class AddFriendsActivity extends AuthorityActivity implements View.OnClickListener, ChatFriendAdapter.AddFriendListener {
    /**
     * Codes for AddFriendsMessageHandler. ServiceSearchResultCallback and ChatServiceErrorObserver
     * send the same values as the literals 1, 2 and 3, so those literals must stay in step with
     * these constants.
     */
    private final static int MSG_USER_NOT_FOUND = 1;
    private final static int MSG_SHOW_RESULTS = 2;
    private final static int MSG_ADD_FAILED = 3;
    private final static int MSG_EMPTY_INPUT = 4;

    private TitleBar titleBar;
    private LinearLayout searchLayout;
    ImageView searchIcon;
    private ClearEditText telnumInput;
    ListView resultList;
    RelativeLayout qrLayout;//二维码


    /**
     * Result list shared by reference with ChatFriendAdapter, ServiceSearchResultCallback and
     * AddFriendsSearchWatcher; the callback clears and refills it, and the handler hands it to the
     * adapter.
     */
    final List<MllChatService> services = new ArrayList<>();
    private ChatFriendAdapter adapter;
    /**
     * Built in the constructor so it exists before any callback can post to it; it keeps only a
     * weak reference back to this activity.
     */
    AddFriendsMessageHandler handler;
    private ChatRoomObserver roomListener;
    private ChatServiceObserver serviceListener;
    /**
     * Written by ChatServiceErrorObserver just before it posts MSG_ADD_FAILED; when null, the
     * handler shows the generic failure text.
     */
    String errorMessage;

    public AddFriendsActivity() {
        handler = new AddFriendsMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_friends);
        // Views must be found before initParams builds the adapter and initListeners binds it to
        // resultList, so this order cannot change.
        initViews();
        initParams();
        initListeners();
        initTitleBarAndListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        View v = findViewById(R.id.title_view);
        this.titleBar = new TitleBar(this, v);

        searchIcon = (ImageView) findViewById(R.id.user_search);
        searchLayout = (LinearLayout) findViewById(R.id.rl_user_search);
        telnumInput = (ClearEditText) findViewById(R.id.input_telnum);
        resultList = (ListView) findViewById(R.id.lv_roaster);
        qrLayout = (RelativeLayout) findViewById(R.id.rl_erweima);
    }

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new ChatFriendAdapter(services, mContext, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        searchLayout.setOnClickListener(this);
        // The touch listener only swaps the search icon and returns false, so the click listener
        // set above still runs searchFriend.
        searchLayout.setOnTouchListener(new AddFriendsTouchListener(this));
        resultList.setAdapter(adapter);
        telnumInput.addTextChangedListener(new AddFriendsSearchWatcher(this));
        qrLayout.setOnClickListener(new AddFriendsScanClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 有二维码扫描返回的信息
        // 二维码处理
        switch (requestCode) {
            // Same request code that AddFriendsScanClickListener uses to start CaptureActivity; a
            // missing intent is ignored, and the result extra is handed to
            // ShareScanHandler.handleScanQuick.
            case 12345:
                if (data != null) {
                    String scanResult = data.getStringExtra("result");
                    new ShareScanHandler(AddFriendsActivity.this)
                        .handleScanQuick(scanResult);
                }
                break;
        }
    }

    private void initTitleBarAndListeners() {

        titleBar.setTitle("添加好友")
            .setLeftAction(null, this);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // Observers are created once here but are registered with ChatManager only in
        // onWindowFocusChanged.
        if (roomListener == null)
            this.roomListener = new EmptyChatRoomObserver(this);
        if (serviceListener == null)
            this.serviceListener = new ChatServiceErrorObserver(this);
    }

    @Override
    protected void onDestroy() {
        roomListener = null;
        serviceListener = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The observers are removed whenever focus is lost and added back when it returns, so
        // service errors show here only while this window is in front.
        if (!hasFocus) {
            ChatManager.getInstance().removeObserver(roomListener);
            ChatManager.getInstance().removeServiceObserver(serviceListener);
        } else {
            ChatManager.getInstance().addObserver(roomListener);
            ChatManager.getInstance().addServiceObserver(serviceListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_search:
                searchFriend();
                break;
            case R.id.rl_title_left:
                telnumInput.setFocusable(false);
                // Both exits set result 6004; ShareMllServiceActivity starts this screen with
                // request code 6004 and reloads its rooms when it returns.
                setResult(6004);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        telnumInput.setFocusable(false);
        setResult(6004);
        super.onBackPressed();
    }

    private void searchFriend() {
        // Input is trimmed, so blank text posts MSG_EMPTY_INPUT. Text equal to the logged-in
        // user's mobile_phone is rejected locally, so searching your own number shows the
        // cannot-add-yourself toast without a search call.
        String username = telnumInput.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            handler.sendEmptyMessage(MSG_EMPTY_INPUT);
        } else {
            SecurityCodeBean user = LocalDatabase.getInstance().getUser();
            if (TextUtils.equals(username, user.mobile_phone)) {
                ToastUtils.showToast(mContext, "不能添加自己为好友!");
            } else {
                // This dialog stays up until ServiceSearchResultCallback dismisses it in onResult
                // or onError.
                LoadingDialog.showLoading(AddFriendsActivity.this, "搜索中...", true);
                ChatManager.getInstance().searchService(username, new ServiceSearchResultCallback(this));
            }
        }
    }

    @Override
    public void onAddClick(MllChatService service) {
        SecurityCodeBean user = LocalDatabase.getInstance().getUser();
        // Same self check as searchFriend, applied this time to the tapped result's username.
        if (TextUtils.equals(service.getUsername(), user.mobile_phone)) {
            ToastUtils.showToast(mContext, "不能添加自己为好友!");
        } else {
            // A Handler bound to the calling thread's looper delays AddFriendRunnable by 1000 ms.
            new Handler().postDelayed(new AddFriendRunnable(this, service), 1000);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Every Enter key event is routed to searchFriend and consumed, whether it is a press or a
        // release; all other keys keep their default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            searchFriend();
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Applies search and add outcomes on the main thread for the codes above. Its weak reference
     * keeps delayed messages from holding the activity itself.
     */
    static class AddFriendsMessageHandler extends Handler {
        WeakReference<AddFriendsActivity> activityRef;

        AddFriendsMessageHandler(AddFriendsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddFriendsActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_USER_NOT_FOUND:
                    ToastUtils.showToast(activity, "无法找到该用户，请重新输入");
                    break;
                case MSG_SHOW_RESULTS:
                    // Shows the list in place of the QR panel and passes the refilled services
                    // list to the adapter.
                    activity.resultList.setVisibility(View.VISIBLE);
                    activity.qrLayout.setVisibility(View.GONE);
                    activity.adapter.setFriends(activity.services);
                    break;
                case MSG_EMPTY_INPUT:
                    ToastUtils.showToast(activity, "请输入用户名！");
                    break;
                case MSG_ADD_FAILED:
                    // errorMessage holds the message of the latest service error's exception.
                    if (activity.errorMessage != null) {
                        ToastUtils.showToast(activity, activity.errorMessage);
                    } else {
                        ToastUtils.showToast(activity,"添加失败请重试");
                    }
            }
        }
    }
}
