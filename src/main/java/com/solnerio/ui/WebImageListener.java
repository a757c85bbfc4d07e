/*
 * Callback from MyWebView for image taps in WebActivity.
 */
package com.solnerio.ui;

import android.text.TextUtils;

import com.solnerio.views.MyWebView;

class WebImageListener extends MyWebView.WebViewCallback {
    final WebActivity activity;

    WebImageListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClicked(String imgUrlStr) {
        // The action-sheet menu is reset to one entry and the tapped URL stored, so a later save
        // through ImageDownloadSubscriber uses this URL.
        this.activity.menuItems.clear();
        this.activity.menuItems.add("\u4fdd\u5b58\u56fe\u7247");
        this.activity.imageUrl = imgUrlStr;
        // The sheet opens only for non-empty URLs under the store's images path; other taps still
        // overwrite imageUrl.
        if (!TextUtils.isEmpty(this.activity.imageUrl) && this.activity.imageUrl.startsWith("http://image.store.example/images")) {
            this.activity.showActionSheet();
        }
    }
}
