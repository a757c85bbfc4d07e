package com.solnerio.utils;

import com.meilele.core.ChatManager;
import com.meilele.core.exception.CheckLoginException;
import com.meilele.core.vo.MllChatService;

/**
 * Adds the scanned phone number as a chat contact, off the main thread. The handler's observers
 * then open the chat room or report the failure; without a login it toasts "添加失败请重试".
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
		MllChatService service = new MllChatService();
		service.setUsername(phone);
		try {
			ChatManager.getInstance().setService(service);
		} catch (CheckLoginException e) {
			owner.handler.sendEmptyMessage(4);
		}
	}
}
