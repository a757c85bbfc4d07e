/*
 * Watches the chat service for ShareScanHandler. On ready or on error it unregisters both
 * observers and sends code 3 or code 4, respectively, to the owner's handler after 200 ms.
 */
package com.solnerio.utils;

import com.meilele.core.ChatManager;
import com.meilele.core.listener.ChatServiceObserver;
import com.meilele.core.vo.MllChatService;

class ChatServiceListener implements ChatServiceObserver {

	final ShareScanHandler owner;
	
	ChatServiceListener(ShareScanHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onServiceReady(MllChatService service) {
		ChatManager.getInstance().removeRoomObserver(owner.roomListener);
		ChatManager.getInstance().removeServiceObserver(owner.serviceListener);
		owner.handler.sendEmptyMessageDelayed(3, 200);

	}
	
	@Override
	public void onServiceError(MllChatService service, Exception exception) {
		ChatManager.getInstance().removeRoomObserver(owner.roomListener);
		ChatManager.getInstance().removeServiceObserver(owner.serviceListener);
		// Code 4 makes ScanMessageHandler show the add-failed toast.
		owner.handler.sendEmptyMessageDelayed(4, 200);
	}
	
}
