/*
 * On any message, registers an uploadImg request on the owner's client with the owner's three
 * upload fields, read at handling time, and the owner as result callback.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Handler;
import android.os.Message;

class UploadImgHandler extends Handler {
    final UserSettingActicity owner;

    UploadImgHandler(UserSettingActicity userSettingActicity) {
        this.owner = userSettingActicity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.client.registerFull("uploadImg", owner.uploadArg1, owner.uploadArg2, owner.uploadArg3, owner);
    }
}
