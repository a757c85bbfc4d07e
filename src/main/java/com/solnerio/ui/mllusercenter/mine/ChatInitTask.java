/*
 * Sets the chat library up for an anonymous guest: the device id becomes the user name, the
 * database path is the app's MLL.db, and a fixed channel is set before init runs on the chat
 * manager singleton.
 */
package com.solnerio.ui.mllusercenter.mine;

import android.util.Log;

import com.meilele.core.ChatManager;
import com.meilele.core.setting.MllChatSetting;
import com.solnerio.utils.DeviceInfoUtils;

class ChatInitTask implements Runnable {
    final MeFragment owner;

    ChatInitTask(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MllChatSetting chatsetting = new MllChatSetting();
        chatsetting.setAnonymously(true);
        Log.e("alias name", DeviceInfoUtils.getDeviceId2(owner.context));
        chatsetting.setUsername(DeviceInfoUtils.getDeviceId2(owner.context));// 游客IM user name
        chatsetting.setDbPathAndName(owner.context.getDatabasePath("MLL.db").getPath());
        chatsetting.setChannel("zxj");
        ChatManager.getInstance().init(chatsetting);
    }
}
