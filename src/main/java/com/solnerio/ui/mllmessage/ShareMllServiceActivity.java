/*
 * Lists the user's chat rooms and, when one is picked, acts on it according to the type extra.
 * Goods and YBJ sharing confirm and send an image, phone sharing offers to call the other member,
 * and single chat opens ChatActivity. Goods details load asynchronously through
 * GoodsDescriptionProvider into goodsInfo via onSuccess. Rooms come from ChatManager and grow
 * through onRoomUpdated. When exactly one room exists, shareToRoom runs without user choice,
 * either right after loading or, for goods sharing, once goodsInfo arrives. ShareMessageHandler
 * receives code 1 or 2 after each room load.
 */
package com.solnerio.ui.mllmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.adapter.message.ChatRoomAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionProvider;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.MorePopupMenu;
import com.solnerio.views.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

/**
 * 分享商品详情或样板间页面图片到房间里的Activity
 *
 */
@SuppressLint("SdCardPath")
public class ShareMllServiceActivity extends AuthorityActivity implements View.OnClickListener, ChatRoomObserver,
    HttpCallBack {

    /**
     * Request code for CaptureActivity; AddFriendsActivity is started with the literal 6004
     * instead.
     */
    private final int SCAN_REQUEST_CODE = 3;
    private ListView messageList;
    private ImageView moreButton;
    private ImageView titleMoreButton;
    Context appContext;
    ChatRoomAdapter roomAdapter;
    /**
     * Starts empty and is replaced by ChatManager's list only when that list is non-empty;
     * onRoomUpdated appends to whichever list it holds.
     */
    List<MllChatRoom> rooms = new ArrayList<>();
    private MorePopupMenu morePopup;
    /**
     * Null until onSuccess delivers the goods details; shareToRoom shows a network-error toast for
     * goods sharing while it is null.
     */
    private GoodsInfoModulebean goodsInfo;
    private String messageType;
    private static final String GOODS_INFO_TAG = "TAG_GOODS_BASE_INFO";
    /**
     * Filled in shareToRoom for the call dialog, from the service's tel or otherwise from its
     * username.
     */
    String phoneNumber;
    /**
     * Final and built in the constructor so that loadChatRooms can post to it during onCreate.
     */
    private final Handler handler;

    public ShareMllServiceActivity() {
        handler = new ShareMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_mll_service);
        GoodsDescriptionProvider provider = new GoodsDescriptionProvider();
        // Both goods_info_share and single_chat request goods details for the goodId extra; other
        // types skip the request.
        messageType = (String) getIntent().getSerializableExtra("type");
        if ("goods_info_share".equals(messageType)) {
            String goodId = getIntent().getStringExtra("goodId");
            provider.getGoodsInfo(goodId, GOODS_INFO_TAG, this);

        } else if ("single_chat".equals(messageType)) {
            String goodId = getIntent().getStringExtra("goodId");
            provider.getGoodsInfo(goodId, GOODS_INFO_TAG, this);
        }

        // The popup must exist before the listeners are set. initParams runs last because it may
        // call shareToRoom, which needs messageType, the views and the adapter.
        morePopup = new MorePopupMenu();
        initViews();
        registerListeners();
        initParams();

    }

    @Override
    protected void initViews() {
        super.initViews();
        moreButton = (ImageView) findViewById(R.id.share_title_more);
        messageList = (ListView) findViewById(R.id.share_message_listview);
        titleMoreButton = (ImageView) findViewById(R.id.sharemll_title_more);

    }

    @Override
    protected void initParams() {
        super.initParams();
        LoadingDialog.showLoading(this, null, false);
        appContext = getApplicationContext();
        roomAdapter = new ChatRoomAdapter(appContext, new ShareRoomSelectListener(this));
        messageList.setAdapter(roomAdapter);
        // Rooms must be loaded before the one-room check below.
        loadChatRooms();
        // With exactly one room, sharing starts at once; for goods sharing without goodsInfo yet,
        // it starts in onSuccess instead.
        if (rooms != null && rooms.size() == 1
            && !("goods_info_share".equals(messageType) && goodsInfo == null)) {
            MllChatRoom room = rooms.get(0);
            shareToRoom(room);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the room observer added in registerListeners, so ChatManager stops calling back
        // into this activity.
        ChatManager.getInstance().removeObserver(this);

    }

    private void registerListeners() {
        titleMoreButton.setOnClickListener(this);
        moreButton.setOnClickListener(new ShareCloseClickListener(this));
        ChatManager.getInstance().addObserver(this);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Only responses tagged GOODS_INFO_TAG are handled. goodsInfo is set for any type, but the
        // one-room share is retried only for goods sharing, because initParams skipped it in that
        // case.
        if (TextUtils.equals(bean.flagId, GOODS_INFO_TAG)) {
            Logger.logInfo("TAG", "商品详情获取成功");
            goodsInfo = (GoodsInfoModulebean) bean.data;
            if ("goods_info_share".equals(messageType) && rooms != null && rooms.size() == 1) {
                shareToRoom(rooms.get(0));
            }
        }
    }

    /**
     * 更多按钮点击 回调函数
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharemll_title_more:
                // Popup item clicks come back to this same method, which is why the msg_pop cases
                // follow.
                morePopup.show(v, ShareMllServiceActivity.this, this);
                break;
            case R.id.msg_pop_addfriends:
                MobclickAgent.onEvent(ShareMllServiceActivity.this, "addfriend");
                // Returning from AddFriendsActivity lands in the 6004 case of onActivityResult.
                startActivityForResult(new Intent(appContext, AddFriendsActivity.class), 6004);
                morePopup.dismissPopup();
                break;
            case R.id.msg_pop_scan:
                MobclickAgent.onEvent(ShareMllServiceActivity.this, "msgs");
                startActivityForResult(new Intent(appContext, CaptureActivity.class), SCAN_REQUEST_CODE);
                morePopup.dismissPopup();
                break;
        }
    }

    private void loadChatRooms() {
        SecurityCodeBean user = LocalDatabase.getInstance().getUser();
        // With no user or an empty phone number, rooms stay as they were and the handler gets no
        // message.
        if (user != null && !TextUtils.isEmpty(user.mobile_phone)) {
            try {
                List<MllChatRoom> result = ChatManager.getInstance().getRooms(user.mobile_phone);
                // A null or empty result keeps the current list; code 1 is posted in either case,
                // and code 2 only when getRooms throws.
                if (result != null && result.size() > 0)
                    this.rooms = result;
                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case SCAN_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String result = null;
                    // The result extra is read only when present. An 11-digit all-numeric result
                    // such as 12345678901 goes to ShareScanHandler.handleScanResult, and any other
                    // text is shown in a dialog.
                    if (intent.getExtras() != null && intent.getExtras().keySet().contains("result"))  {
                        result = intent.getStringExtra("result");
                    }
                    if (result != null) {
                        if(Pattern.matches("^\\d{11}$",result)) {
                            new ShareScanHandler(ShareMllServiceActivity.this)
                                .handleScanResult(result);
                        }
                        else {
                            new AlertDialogBuilder(this).create().setConfirmMessage(
                                "\n" + result + "\n").show();
                        }
                    }
                }
                break;
            case 6004:
                // With exactly one room this screen finishes on return from adding a friend;
                // loadChatRooms still runs in both cases.
                if (rooms != null && rooms.size() == 1) {
                    finish();
                }
                loadChatRooms();
                break;

        }
    }

    final void shareToRoom(MllChatRoom room) {

        // The branch is chosen by messageType, and a type matching none of them leaves this method
        // doing nothing.
        if ("goods_info_share".equals(messageType) && goodsInfo != null) {
            String imgUrl = "";
            // The image host prefix is added only when goods_img does not already contain it, so a
            // relative a/b.jpg becomes the prefix followed by a/b.jpg.
            if (goodsInfo.goods_img.contains("http://image.shop.example/")) {
                imgUrl = goodsInfo.goods_img;
            } else {
                imgUrl = "http://image.shop.example/" + goodsInfo.goods_img;
            }
            // The confirm dialog shows the image with the bracketed brand name, then the style and
            // goods name; Send hands this room to ShareGoodsClickListener.
            new AlertDialogBuilder(this).create()
                .setImageUrl(imgUrl)
                .setMessage(
                    "[" + goodsInfo.brand_name + "]"
                        + goodsInfo.style_name + " " + goodsInfo.goods_name)
                .setPositiveButton("发送", new ShareGoodsClickListener(this, imgUrl, room))
                .setNegativeButton("取消", new ShareIdleClickListener(this)).show();
        } else if ("goods_info_share".equals(messageType) && goodsInfo == null) {
            Toast.makeText(appContext, "获取网络数据出错，请检查网络连接！",
                Toast.LENGTH_SHORT).show();
        }
        else if ("YBJ_info_share".equals(messageType)) {

            // The YBJ_Image extra is always prefixed with the image host, with no check for an
            // existing prefix.
            String imgUrl = "http://image.shop.example/"
                + getIntent().getStringExtra("YBJ_Image");


            new AlertDialogBuilder(this).create()
                .setImageUrl(imgUrl)
                .setMessage("示例家居样板间，精品图片分享")
                .setPositiveButton("发送", new ShareYbjClickListener(this, imgUrl, room))
                .setNegativeButton("取消", new ShareBlankClickListener(this)).show();
        }
        else if ("CallPhone_info_share".equals(messageType)) {
            // Each member whose username differs from the signed-in chat user overwrites service,
            // so with several other members the last one in the queue decides.
            ConcurrentLinkedQueue<String> usernames = room.getUsernames();
            MllChatService service = null;
            for (String username : usernames
                ) {
                if (!username.equals(UILApplication.chatUser.getUsername()))
                    service = ChatManager.getInstance().getService(username);
            }
            if (service != null) {
                // The character class accepts digits, '|' and '-'. tel is preferred and username
                // is the fallback, so an empty tel with username 400-123 dials 400-123; if neither
                // passes, a toast shows and no dialog opens.
                if (!TextUtils.isEmpty(service.getTel())&&Pattern.matches("^[0-9|-]+$", service.getTel())) {
                    phoneNumber = service.getTel();
                }
                else if (!TextUtils.isEmpty(service.getUsername())&&Pattern.matches("^[0-9|-]+$", service.getUsername())) {
                    phoneNumber = service.getUsername();
                } else {
                    ToastUtils.showToast(this, getString(R.string.call_error));
                    return;
                }
                new AlertDialogBuilder(this).create().setTitle(room.getRoomName())
                    .setPhone(phoneNumber).setPositiveButton("拨打", new ShareServiceContactClickListener(this, service)).setNegativeButton("取消", new ShareDummyClickListener(this))
                    .show();
            } else {
                ToastUtils.showToast(this, "无法获取用户信息,请稍后重试");
            }
        } else if ("single_chat".equals(messageType)) {
            // Single chat hands goodId and a room to ChatActivity and closes this screen; when
            // exactly one room exists, that room is sent instead of the argument.
            Intent intent = new Intent(appContext,
                ChatActivity.class);
            intent.putExtra("type", "single_chat");
            intent.putExtra("goodId",
                getIntent().getStringExtra("goodId"));
            if (rooms != null && rooms.size() == 1) {
                intent.putExtra("room", rooms.get(0));
            } else {
                intent.putExtra("room", room);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRoomUpdated(MllChatRoom room, List<MllChatMessage> messages) {
        // A room counts as new unless some listed room's username queue prints the same string.
        // New rooms are appended and code 1 is posted.
        boolean isCreated = true;
        for (MllChatRoom r : rooms)
            if (r.getUsernames().toString().equals(room.getUsernames().toString())) {
                isCreated = false;
                break;
            }
        if (isCreated) {
            rooms.add(room);
            handler.sendEmptyMessage(1);
        }
    }

}
