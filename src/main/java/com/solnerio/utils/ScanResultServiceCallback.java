package com.solnerio.utils;

import android.content.Intent;

import com.meilele.core.callback.ServiceSearchCallback;
import com.meilele.core.vo.MllChatService;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.ui.mlllogin.LoginActivity;

import java.util.List;

/**
 * After a search for a scanned phone number on a screen that waits for results: the user logs in
 * first (for result 200) or the friend is added; an unknown number is shown as text.
 */
class ScanResultServiceCallback implements ServiceSearchCallback {

	final ShareScanHandler owner;
	final SecurityCodeBean bean;
	final String phone;

	ScanResultServiceCallback(ShareScanHandler owner, SecurityCodeBean bean, String phone) {
		this.owner = owner;
		this.bean = bean;
		this.phone = phone;
	}

	@Override
	public void onSearchResult(List<MllChatService> services) {
		if (services != null && services.size() > 0) {
			// Without a login bean, only the login screen opens. The friend is not added here.
			if (bean == null) {
				// The login's result comes back to the screen under request code 200.
				owner.activity.startActivityForResult(new Intent(owner.activity, LoginActivity.class), 200);
			} else {
				owner.addFriendInBackground(phone);
			}
		} else {
			// A null or empty list takes the error path and shows the number as text.
			onSearchError(null);
		}
	}

	@Override
	public void onSearchError(Exception e) {
		// Posted, since the search answers on another thread.
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				owner.showScannedText(phone);
			}
		});
	}
}
