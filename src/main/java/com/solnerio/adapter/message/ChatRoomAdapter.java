/*
 * Lists chat rooms in a single row layout. setRooms sorts the given rooms with RoomTimeComparator
 * and reloads all drafts from LocalDatabase before refreshing. Each row shows the room name, the
 * unread count from ChatManager, and either the saved draft or a preview of the last message. A
 * tap goes to the RoomListener through a RoomClickListener.
 */
package com.solnerio.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meilele.core.ChatManager;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatRoom;
import com.solnerio.R;
import com.solnerio.database.LocalDatabase;
import com.solnerio.service.MLLCOREService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms, newest last message first, each with its unread count, its last message or draft, and
 * a tap reported to the listener.
 */
public class ChatRoomAdapter extends BaseAdapter {

	final Context context;
	final RoomListener listener;
	private List<MllChatRoom> rooms = new ArrayList<>();
	/**
	 * Keyed by room.getUsernames().toString(); it is replaced only in setRooms.
	 */
	private Map<String, String> drafts;

	public ChatRoomAdapter(Context context, RoomListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Sorts the rooms in place and shows them with the drafts saved now. */
	@SuppressWarnings("unchecked")
	public void setRooms(List<MllChatRoom> rooms) {
		// Sorts the caller's list in place and keeps that list itself.
		Collections.sort(rooms, new RoomTimeComparator(this));
		this.rooms = rooms;
		// Drafts are read once here, so a draft saved later shows only after the next setRooms.
		drafts = LocalDatabase.getInstance().getAllDrafts();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
		}
		MllChatRoom room = rooms.get(position);
		((TextView) convertView.findViewById(R.id.msg_user_name)).setText(room.getRoomName());
		TextView unreadView = (TextView) convertView.findViewById(R.id.msg_item_text);
		int unread = ChatManager.getInstance().getUnreadCount(room);
		unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		// Counts above 99 are shown as "99"; for example 150 shows "99" and 0 hides the badge.
		unreadView.setText(unread > 99 ? "99" : String.valueOf(unread));
		MllChatMessage last = room.getLastMessage();
		String draft = drafts.get(room.getUsernames().toString());
		((TextView) convertView.findViewById(R.id.msg_user_content)).setText(
				TextUtils.isEmpty(draft) ? MLLCOREService.getMessagePreview(last) : "[草稿]" + draft);
		((TextView) convertView.findViewById(R.id.msg_time)).setText(
				last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getSentDate()));
		// A new listener on each bind, so a recycled row reports its current room.
		convertView.setOnClickListener(new RoomClickListener(this, room));
		return convertView;
	}

	public interface RoomListener {
		void onRoomClick(MllChatRoom room);
	}
}
