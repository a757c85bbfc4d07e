package com.solnerio.utils;

import com.meilele.core.vo.MllChatService;

import java.util.List;

/**
 * After a quick scan's search, a found user is added as a friend at once; otherwise the scanned
 * text is shown.
 */
class QuickScanServiceCallback extends ScanResultServiceCallback {

	QuickScanServiceCallback(ShareScanHandler owner, String phone) {
		// Passes no bean, but onSearchResult below is overridden, so a quick scan never asks for a
		// login.
		super(owner, null, phone);
	}

	@Override
	public void onSearchResult(List<MllChatService> services) {
		if (services != null && services.size() > 0) {
			owner.addFriendInBackground(phone);
		} else {
			// A null or empty result shows the scanned text, posted like any search error.
			onSearchError(null);
		}
	}
}
