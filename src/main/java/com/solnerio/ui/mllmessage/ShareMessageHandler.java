package com.solnerio.ui.mllmessage;

import android.os.Handler;
import android.os.Message;

import com.solnerio.utils.ToastUtils;
import com.solnerio.views.LoadingDialog;

/**
 * 1: the rooms were (re)loaded and are shown; 2: loading them failed. Both end the loading dialog.
 */
class ShareMessageHandler extends Handler {
    final ShareMllServiceActivity activity;

    ShareMessageHandler(ShareMllServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the what check, so the dialog is dismissed for every message, including an
        // unknown what.
        LoadingDialog.dismissLoading();
        if (msg.what == 1) {
            // The adapter gets the activity's rooms list as it stands when this message runs.
            activity.roomAdapter.setRooms(activity.rooms);
        } else if (msg.what == 2) {
            ToastUtils.showToast(activity, "获取会话列表失败");
        }
    }
}
