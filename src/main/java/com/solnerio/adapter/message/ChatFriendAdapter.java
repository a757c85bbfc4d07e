/*
 * Backs a list of chat contacts that can be added as friends, binding each service object to a
 * recycled row with avatar, name, phone and two add targets. Taps on the add button or the layout
 * around it reach the host activity through AddFriendListener, while a tap elsewhere on the row
 * opens the user-info screen. setFriends swaps or clears the list and refreshes the view.
 */
package com.solnerio.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatFriendAdapter extends BaseAdapter {

	/**
	 * Shared with the add click listeners, which skip the callback when it is null.
	 */
	final AddFriendListener listener;
	private List<MllChatService> friends = new ArrayList<>();
	final Context context;

	public ChatFriendAdapter(List<MllChatService> list, Context context,Activity activity) {
		this.context = context;
		this.friends = list;
		// The activity must implement AddFriendListener, otherwise this cast throws
		// ClassCastException.
		listener = (AddFriendListener) activity;
	}

	@Override
	public int getCount() {
		return this.friends.size();
	}

	/**
	 * A non-null list replaces the current one by reference; null clears the current list in
	 * place, so getCount drops to 0.
	 */
	public void setFriends(List<MllChatService> friends) {
		if (friends != null) {
			this.friends = friends;
			this.notifyDataSetChanged();
		} else {
			this.friends.clear();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final MllChatService friend = friends.get(position);
		final ViewHolder item;
		// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows reuse
		// it, so every view is rebound on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_friend, parent, false);
			item = new ViewHolder();
			item.avatar = (SimpleDraweeView) convertView.findViewById(R.id.civ_head);
			item.nameText = (TextView) convertView.findViewById(R.id.tv_friend_name);
			item.phoneText = (TextView) convertView.findViewById(R.id.tv_friend_phone);
			item.addButton = (ImageView) convertView.findViewById(R.id.iv_add_friend);
			item.addLayout = (RelativeLayout) convertView.findViewById(R.id.iv_add_friend_layout);
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}
		// 设置昵称
		if (friend.getNickname() != null && !"".equals(friend.getNickname().trim())) {
			item.nameText.setText(friend.getNickname());
		} else {
			// Used when the nickname is null or only whitespace.
			item.nameText.setText(friend.getUsername());
		}
		// Names longer than 8 characters are cut: a 10-character name keeps its first 8 and gains
		// "...", giving 11 characters.
		if (item.nameText.getText().length() > 8) {
			item.nameText.setText(item.nameText.getText().subSequence(0, 8) + "...");
		}

		// 设置电话
		item.phoneText.setText(TextUtils.isEmpty(friend.getTel())?friend.getUsername():friend.getTel());
		
		// 添加按钮
		item.addButton.setOnClickListener(new AddButtonClickListener(this, friend));

		// 添加布局
		item.addLayout.setOnClickListener(new AddLayoutClickListener(this, friend));
		
		//添加好友头像
		try {
			// Any exception while decoding the base64 avatar or building the round hierarchy
			// switches to the default head drawable.
			item.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, IOUtils.base64ToBitmap(friend.getAvatar())));
		} catch (Exception e) {
			item.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.head));
		}
		
		// 点击item查看用户详细信息
		convertView.setOnClickListener(new UserInfoClickListener(this, friend));
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView avatar;
		TextView nameText;
		TextView phoneText;
		ImageView addButton;
		RelativeLayout addLayout;
	}

	/**
	 * Implemented by the host activity to receive the service object of the row whose add target
	 * was tapped.
	 */
	public interface AddFriendListener {
		void onAddClick(MllChatService bean);
	}

}
