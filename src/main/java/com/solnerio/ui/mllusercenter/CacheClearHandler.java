/*
 * Shows a cache size computed off the UI thread: the Long in msg.obj is formatted into the owner's
 * size label, and a message with what 1 also rebuilds the site's cookies and toasts completion.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.utils.CacheFileUtils;
import com.solnerio.utils.ToastUtils;
import com.solnerio.views.LoadingDialog;

class CacheClearHandler extends Handler {
    final AboutMllInMe owner;

    CacheClearHandler(AboutMllInMe aboutInMe) {
        this.owner = aboutInMe;
    }

    public void handleMessage(Message msg) {
        // msg.obj must be a non-null Long or the unboxing throws.
        long size = (Long) msg.obj;
        //更新UI
        owner.cacheSizeText.setText(CacheFileUtils.formatSize(size));
        //提示信息
        if (msg.what == 1) {
            if (NetWorkUtils.isConnected(owner)) {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie("http://m.homestore.example/");
                //清除所有cookie
                cookieManager.removeAllCookie();

                if (!TextUtils.isEmpty(cookie)) {
                    String[] cookies = cookie.split(";");
                    for (String s : cookies) {
                        // Example: a stored cookie of a=1; b=2 is set back as two cookies, each
                        // with the shared domain and root path appended.
                        cookieManager.setCookie("http://m.homestore.example/", s + "; Domain=.homestore.example; Path=/");
                    }
                }
            }
            ToastUtils.show(owner, "清理完成!");
        }
        LoadingDialog.dismissLoading();
    }
}
