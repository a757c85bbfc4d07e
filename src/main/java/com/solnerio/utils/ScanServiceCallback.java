/*
 * Receives the chat-service search result for a scanned phone number. When services are found, it
 * sends a logged-out user to LoginActivity, or, when a user is stored, adds the friend on a
 * background thread. No results, or a search error, post a task that shows the phone text.
 */
package com.solnerio.utils;

import android.content.Intent;

import com.meilele.core.callback.ServiceSearchCallback;
import com.meilele.core.vo.MllChatService;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.mlllogin.LoginActivity;

import java.util.List;

class ScanServiceCallback implements ServiceSearchCallback {

	final ShareScanHandler owner;
	final SecurityCodeBean bean;
	final String phone;
	
	ScanServiceCallback(ShareScanHandler owner, SecurityCodeBean bean, String phone) {
		this.owner = owner;
		this.bean = bean;
		this.phone = phone;
	}
	
	@Override
	public void onSearchResult(List<MllChatService> services) {
		if (services != null && services.size() > 0) {
			// 未登录时先去登录，否则添加好友
            if (bean == null) {
				Intent intent = new Intent(owner.activity,
						LoginActivity.class);
				owner.activity.startActivity(intent);
            } else {
            	owner.addFriendInBackground(phone);
            }
		} else { // 查询不到结果
			// Posting to the owner's handler runs the dialog on the handler's looper thread rather
			// than on the callback's thread.
			owner.handler.post(new ScanRetryTask(this));
		}
	}
	
	@Override
	public void onSearchError(Exception e) {
		owner.handler.post(new ScanRetryFailTask(this));
	}

}
