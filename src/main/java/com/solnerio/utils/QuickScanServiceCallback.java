package com.solnerio.utils;

import com.meilele.core.callback.ServiceSearchCallback;
import com.meilele.core.vo.MllChatService;

import java.util.List;

/**
 * After a quick scan's search, a found user is added as a friend at once; otherwise the scanned
 * text is shown.
 */
class QuickScanServiceCallback implements ServiceSearchCallback {

	final ShareScanHandler owner;
	final String phone;

	QuickScanServiceCallback(ShareScanHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void onSearchResult(List<MllChatService> services) {
		if (services != null && services.size() > 0) {
			owner.addFriendInBackground(phone);
		} else {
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
