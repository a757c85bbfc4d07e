/*
 * Runnable that initializes the chat manager for an anonymous session named after the device id,
 * with its database at the app's MLL.db path and channel zxj.
 */
package com.solnerio.ui;

import com.meilele.core.ChatManager;
import com.meilele.core.setting.MllChatSetting;
import com.solnerio.utils.DeviceInfoUtils;
import com.solnerio.utils.Logger;

class ChatSettingRunnable implements Runnable {
    final MainActivity activity;

    ChatSettingRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MllChatSetting chatSetting = new MllChatSetting();
        chatSetting.setAnonymously(true);
        // The same device id is logged and then used as username, so the log shows the name the
        // chat session will use.
        Logger.logVerbose("alias name", DeviceInfoUtils.getDeviceId2(this.activity));
        chatSetting.setUsername(DeviceInfoUtils.getDeviceId2(this.activity));
        chatSetting.setDbPathAndName(this.activity.getDatabasePath("MLL.db").getPath());
        chatSetting.setChannel("zxj");
        ChatManager.getInstance().init(chatSetting);
    }
}
