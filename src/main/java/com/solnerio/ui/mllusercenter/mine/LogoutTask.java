/*
 * Logs the current user out of the chat library, then stops the core service. Up to five attempts
 * each disconnect and then try logout; the first logout that doesn't throw ends the loop, and the
 * service is stopped either way.
 */
package com.solnerio.ui.mllusercenter.mine;

import android.content.Intent;

import com.meilele.core.ChatManager;
import com.solnerio.service.MLLCOREService;
import com.solnerio.utils.Logger;

class LogoutTask implements Runnable {
    final MeFragment owner;

    LogoutTask(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 关闭登录用户
        for (int i = 0; i < 5; i++) {
            ChatManager.getInstance().disconnect();
            try {
                ChatManager.getInstance().logout();
                break;
            } catch (Exception e) {
                Logger.logVerbose("正式用户注销失败", "关闭之前的正式用户");
            }
        }
        // 关闭IM服务service
        Intent intent = new Intent(owner.context, MLLCOREService.class);
        owner.context.stopService(intent);
    }
}
