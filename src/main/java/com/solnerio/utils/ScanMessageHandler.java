/*
 * Shows toasts for messages sent to ShareScanHandler's handler: code 1 means the user was not
 * found and code 4 means the add failed. All other codes do nothing.
 */
package com.solnerio.utils;

import android.os.Handler;
import android.os.Message;

class ScanMessageHandler extends Handler {
	
	final ShareScanHandler owner;
	
	ScanMessageHandler(ShareScanHandler owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
            ToastUtils.show(owner.activity, "无法找到该用户，请重新输入");
            break;
        case 4:
        	ToastUtils.show(owner.activity, "添加失败请重试");
            break;
		}
	}

}
