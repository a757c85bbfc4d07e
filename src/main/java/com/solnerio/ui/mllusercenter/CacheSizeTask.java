/*
 * Worker runnable that sums the external mll folder and app cache directory sizes and posts the
 * total with what left at 0, so the handler only refreshes the label.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Environment;
import android.os.Message;

import com.solnerio.utils.CacheFileUtils;

import java.io.File;

class CacheSizeTask implements Runnable {
    final AboutMllInMe owner;

    CacheSizeTask(AboutMllInMe aboutInMe) {
        this.owner = aboutInMe;
    }

    public void run() {
        long sdCacheSize = CacheFileUtils.getFileSize(new File(Environment.getExternalStorageDirectory(), "mll"));
        long memCacheSize = CacheFileUtils.getFileSize(owner.getCacheDir());
        Message msg = owner.handler.obtainMessage();
        msg.obj = sdCacheSize + memCacheSize;
        owner.handler.sendMessage(msg);
    }
}
