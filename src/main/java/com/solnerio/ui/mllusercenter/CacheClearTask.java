/*
 * Worker runnable that adds the byte sizes of the external mll folder and the app cache directory
 * and posts the total to the owner's handler as what 1, the completion case.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Environment;
import android.os.Message;

import com.solnerio.utils.CacheFileUtils;

import java.io.File;

class CacheClearTask implements Runnable {
    final AboutMllInMe owner;

    CacheClearTask(AboutMllInMe aboutInMe) {
        this.owner = aboutInMe;
    }

    public void run() {
        long sdCacheSize = CacheFileUtils.getFileSize(new File(Environment.getExternalStorageDirectory(), "mll"));
        long memCacheSize = CacheFileUtils.getFileSize(owner.getCacheDir());
        Message msg = owner.handler.obtainMessage();
        msg.obj = sdCacheSize + memCacheSize;
        msg.what = 1;
        owner.handler.sendMessage(msg);
    }
}
