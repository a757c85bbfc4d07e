package com.solnerio.utils;

import com.meilele.core.ChatManager;

/**
 * Adds the scanned phone number as a chat contact, off the main thread. The handler's observers
 * then open the chat room, or report the failure.
 */
class AddFriendTask implements Runnable {

	final ShareScanHandler owner;
	final String phone;

	AddFriendTask(ShareScanHandler owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void run() {
		// Nothing is returned here. Success or failure reaches the handler's observers.
		ChatManager.getInstance().addService(phone);
	}
}
