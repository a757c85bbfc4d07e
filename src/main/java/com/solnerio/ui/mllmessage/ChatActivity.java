package com.solnerio.ui.mllmessage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.R;
import com.solnerio.adapter.message.ChatMessageAdapter;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionProvider;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.TitleBar;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.mllmessage.AudioRecorder;
import com.solnerio.views.mllmessage.RecordButton;

import java.util.List;

/**
 * 聊天室: the messages of the "room" extra, a text or voice input bar, and, when opened about a goods
 * ("goodId" extra), a header with that goods and a button that sends it into the room. The unsent
 * text is kept as the room's draft.
 */
public class ChatActivity extends AuthorityActivity implements View.OnClickListener, View.OnTouchListener,
        ChatRoomObserver, RecordButton.RecordListener {

    private static final String GOODS_INFO_TAG = "TAG_GOODS_BASE_INFO";
    /** The extra panel under the input bar. */
    View contentView;
    View sendButton;
    ImageView sendImage;
    /** The goods header; null when the chat is not about a goods or the goods was sent. */
    View rootLayout;
    /** Set while the keyboard is open and the goods header hidden (KeyboardLayoutListener). */
    boolean hasPendingShare;
    EditText inputEdit;
    ImageView typeSelectIcon;
    RecordButton recordButton;
    View bottomBar;
    /** The list's top margin in dp while the goods header shows. */
    final int pageIndex = 80;
    private ListView listView;
    private ChatMessageAdapter adapter;
    private MllChatRoom room;
    private String roomId;
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        room = (MllChatRoom) getIntent().getSerializableExtra("room");
        // Drafts are keyed like rooms are matched elsewhere: by their members.
        roomId = room.getUsernames().toString();
        goodsId = getIntent().getStringExtra("goodId");
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        new TitleBar(this, findViewById(R.id.title_view)).setTitle(room.getRoomName()).setLeftButton(null, null);
        listView = (ListView) findViewById(R.id.lv_msg);
        // The screen's root: the keyboard shortens it (KeyboardLayoutListener).
        bottomBar = findViewById(R.id.rl_group);
        contentView = findViewById(R.id.apps_lin);
        typeSelectIcon = (ImageView) findViewById(R.id.iv_type_select);
        inputEdit = (EditText) findViewById(R.id.et_edit_msg);
        recordButton = (RecordButton) findViewById(R.id.btn_rcd);
        sendImage = (ImageView) findViewById(R.id.extend_funs_select);
        sendButton = findViewById(R.id.btn_send);
        inputEdit.setText(LocalDatabase.getInstance().getLastDraft(roomId));
        if (goodsId != null) {
            rootLayout = findViewById(R.id.in_chat_activity_share_goods_info);
            rootLayout.setVisibility(View.VISIBLE);
            setListTopMargin(pageIndex);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new ChatMessageAdapter(this);
        listView.setAdapter(adapter);
        showMessages();
        if (goodsId != null) {
            new GoodsDescriptionProvider().getGoodsInfo(goodsId, GOODS_INFO_TAG, this);
        }
    }

    @Override
    protected void initListeners() {
        sendButton.setOnClickListener(this);
        typeSelectIcon.setOnClickListener(this);
        inputEdit.addTextChangedListener(new ChatInputWatcher(this));
        inputEdit.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        listView.setOnTouchListener(new ChatTouchListener(this));
        bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        recordButton.setAudioRecord(new AudioRecorder());
        recordButton.setRecordListener(this);
        recordButton.setOnTouchListener(this);
        if (rootLayout != null) {
            // Taps on the header must not reach the list under it.
            rootLayout.setOnClickListener(new ChatEmptyClickListener(this));
            findViewById(R.id.share_goods_info_button).setOnClickListener(this);
        }
        ChatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalDatabase db = LocalDatabase.getInstance();
        db.deleteLastDraft(roomId);
        String draft = inputEdit.getText().toString();
        if (draft.trim().length() > 0) {
            db.insertLastDraft(roomId, draft);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().removeObserver(this);
    }

    /** Reloads the room's messages (which marks them read) and scrolls to the newest. */
    private void showMessages() {
        adapter.setMessages(ChatManager.getInstance().getMessages(room));
        listView.setSelection(adapter.getCount() - 1);
    }

    /** Sends a message of the type into the room as the session user. */
    static void send(MllChatRoom room, int type, String body) {
        MllChatMessage message = new MllChatMessage();
        message.setType(type);
        message.setBody(body);
        ChatManager.getInstance().sendMessage(room, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Without a connection the text stays in the input.
                if (!ChatManager.getInstance().isConnected()) {
                    ToastUtils.showToast(this, "发送失败，请检查网络连接");
                    return;
                }
                send(room, 0, inputEdit.getText().toString().trim());
                inputEdit.setText("");
                break;
            case R.id.iv_type_select:
                // Switches between typing and holding to talk.
                boolean voice = inputEdit.getVisibility() == View.VISIBLE;
                if (voice) {
                    hideKeyboard();
                }
                inputEdit.setVisibility(voice ? View.GONE : View.VISIBLE);
                recordButton.setVisibility(voice ? View.VISIBLE : View.GONE);
                typeSelectIcon.setImageResource(voice ? R.drawable.chat_keyboard : R.drawable.chat_voice);
                break;
            case R.id.share_goods_info_button:
                send(room, 5, goodsId);
                rootLayout.setVisibility(View.GONE);
                rootLayout = null;
                setListTopMargin(0);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordButton.onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordButton.onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                recordButton.onTouchUp(event);
                break;
        }
        return false;
    }

    @Override
    public void onRecordComplete(String filePath) {
        send(room, 2, filePath);
    }

    @Override
    public void onRoomUpdated(MllChatRoom updated, List<MllChatMessage> messages) {
        if (updated.getUsernames().toString().equals(roomId)) {
            showMessages();
        }
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        if (TextUtils.equals(bean.flagId, GOODS_INFO_TAG) && rootLayout != null) {
            GoodsInfoModulebean info = (GoodsInfoModulebean) bean.data;
            ((TextView) findViewById(R.id.share_goods_info_descrption)).setText(
                    "[" + info.brand_name + "]" + info.style_name + " " + info.goods_name);
            ((TextView) findViewById(R.id.share_goods_info_price)).setText("¥" + info.show_price);
            FrescoManager.setImageUri((SimpleDraweeView) findViewById(R.id.share_goods_info_image),
                    info.goods_img.startsWith("http") ? info.goods_img : "http://image.shop.example/" + info.goods_img);
        }
    }

    void showKeyboard(EditText edit) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit,
                InputMethodManager.SHOW_IMPLICIT);
    }

    /** Moves the list's top below the title by the given dp, to leave room for the goods header. */
    void setListTopMargin(int dp) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.topMargin = ToolUtil.dip2px(this, dp);
        listView.setLayoutParams(params);
    }
}
