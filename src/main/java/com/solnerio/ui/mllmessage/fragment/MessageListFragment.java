/*
 * A single shared fragment lists rooms through ChatRoomAdapter. It observes ChatManager from
 * onCreateView until onDestroyView, and room callbacks post the reload Runnable to the main
 * thread. loadRooms fills the adapter, stores the unread total globally and updates MainActivity's
 * badge. The "more" popup sends its clicks back to onClick, and a scan result goes to
 * ShareScanHandler.
 */
package com.solnerio.ui.mllmessage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatRoomObserver;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.R;
import com.solnerio.adapter.message.ChatRoomAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.StatisticsFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllmessage.AddFriendsActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.utils.ShareScanHandler;
import com.solnerio.views.MorePopupMenu;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.List;

/**
 * 消息: the logged-in user's chat rooms, newest last message first, with their unread counts; a room
 * opens its chat. The "more" menu adds a service contact or scans one. Rooms and the tab badge are
 * reloaded whenever the tab shows or a room changes.
 */
public class MessageListFragment extends StatisticsFragment implements View.OnClickListener, ChatRoomObserver,
        ChatRoomAdapter.RoomListener {

    /**
     * Lets onActivityResult tell the scanner's result apart from other requests.
     */
    private static final int SCAN_REQUEST_CODE = 3;
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static MessageListFragment instance;
    private ChatRoomAdapter adapter;
    private final MorePopupMenu morePopup = new MorePopupMenu();
    /**
     * Bound to the main looper, so the reload runs on the UI thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The isAdded check skips a reload that arrives after detach, when getActivity would be null
     * and the MainActivity cast would fail.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                loadRooms();
            }
        }
    };

    public static Fragment getInstance() {
        if (instance == null) {
            instance = new MessageListFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collect, container, false);
        // This fragment is the adapter's RoomListener, so taps on a room arrive in onRoomClick.
        adapter = new ChatRoomAdapter(getActivity(), this);
        ((ListView) rootView.findViewById(R.id.message_listview)).setAdapter(adapter);
        // The fragment also becomes the popup items' click listener through morePopup.show, so
        // every menu click lands in onClick.
        rootView.findViewById(R.id.title_more).setOnClickListener(this);
        // Paired with removeObserver in onDestroyView, so room events only arrive while a view and
        // adapter exist.
        ChatManager.getInstance().addObserver(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ChatManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume covers coming back to the activity; onHiddenChanged covers switching tabs.
        loadRooms();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadRooms();
        }
    }

    private void loadRooms() {
        // Rooms load only when a user is stored, keyed by that user's mobile phone. The unread
        // count below is updated even without a user.
        SecurityCodeBean user = LocalDatabase.getInstance().getUser();
        if (user != null) {
            adapter.setRooms(ChatManager.getInstance().getRooms(user.mobile_phone));
        }
        UILApplication.unreadCount = ChatManager.getInstance().getUnreadTotal();
        ((MainActivity) getActivity()).setUnreadBadge(UILApplication.unreadCount);
    }

    /** Room events come on the chat library's threads; the list reloads on the main thread. */
    @Override
    public void onRoomUpdated(MllChatRoom room, List<MllChatMessage> messages) {
        handler.post(reload);
    }

    @Override
    public void onRoomJoined(MllChatRoom room, List<MllChatMessage> history) {
        handler.post(reload);
    }

    @Override
    public void onRoomClick(MllChatRoom room) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // ChatActivity receives the room under the "room" key, the same key the share listeners
        // use.
        intent.putExtra("room", room);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_more:
                morePopup.show(v, this, getActivity());
                break;
            case R.id.msg_pop_addfriends:
                // The popup is closed before leaving the screen.
                morePopup.dismissPopup();
                startActivity(new Intent(getActivity(), AddFriendsActivity.class));
                break;
            case R.id.msg_pop_scan:
                morePopup.dismissPopup();
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), SCAN_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no data, is ignored.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The scanned text in the "result" extra is handed to ShareScanHandler.
            new ShareScanHandler(getActivity()).handleScanResult(data.getStringExtra("result"));
        }
    }
}
