/*
 * Runnable that ImageDownloadSubscriber posts to the web view so the download-failed toast is
 * shown on the UI thread.
 */
package com.solnerio.ui;

import com.solnerio.utils.ToastUtils;

class DownloadFailRunnable implements Runnable {
    final ImageDownloadSubscriber owner;

    DownloadFailRunnable(ImageDownloadSubscriber owner) {
        this.owner = owner;
    }

    public void run() {
        ToastUtils.show(this.owner.activity, "下载失败");
    }
}
