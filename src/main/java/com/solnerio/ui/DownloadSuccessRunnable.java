/*
 * Runnable that ImageDownloadSubscriber posts to the web view so the download-succeeded toast is
 * shown on the UI thread.
 */
package com.solnerio.ui;

import com.solnerio.utils.ToastUtils;

class DownloadSuccessRunnable implements Runnable {
    final ImageDownloadSubscriber owner;

    DownloadSuccessRunnable(ImageDownloadSubscriber owner) {
        this.owner = owner;
    }

    public void run() {
        ToastUtils.show(this.owner.activity, "下载成功");
    }
}
