/*
 * WebViewClient for WebActivity that titles pages, keeps the activity's URL history, and routes
 * links to native screens or new WebActivity instances instead of loading them in place.
 * onPageStarted sets a title from the URL and appends to history; onPageFinished injects a script
 * whose console output WebChromeHandler turns into the title. shouldOverrideUrlLoading checks each
 * URL in a fixed order, and most of its redirects skip the URL the activity was opened with, so a
 * page can still load its own address.
 */
package com.solnerio.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnerio.utils.Logger;
import com.solnerio.views.AlertDialogBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebViewHandler extends WebViewClient {
    final WebActivity activity;

    WebViewHandler(WebActivity activity) {
        this.activity = activity;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.logVerbose("onPageStarted", url);
        // The title is cleared first, so a page with no matching prefix and no title_ console
        // message shows no stale title.
        this.activity.titleBar.setTitle("");
        // Prefixes are compared against the lowercased URL, so letter case in host or path does
        // not matter.
        if (url != null && (url.toLowerCase().startsWith("https://wappaygw.alipay.com/") || url.toLowerCase().startsWith("https://mclient.alipay.com/"))) {
            this.activity.titleBar.setTitle("在线支付");
        } else if (url != null && url.toLowerCase().startsWith("http://chat.store.example/mchat/mobile.html")) {
            this.activity.titleBar.setTitle("总部客服");
        } else if (url != null && url.toLowerCase().startsWith("http://m.store.example/flow/?step=done")) {
            this.activity.fromCart = true;
        }
        // With more than one entry, a URL is added only if it differs from the last, which skips
        // reloads of the same page; with zero or one entry every URL is appended, null included.
        if (this.activity.history.size() > 1) {
            if (url != null && !url.equals(this.activity.history.get(this.activity.history.size() - 1))) {
                this.activity.history.add(url);
            }
        } else {
            this.activity.history.add(url);
        }
    }

    public void onPageFinished(WebView view, String url) {
        // If automatic image loading was off, it is turned on now that the page has loaded.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }
        // Asks the page for its title through console.log with the title_ prefix, which
        // WebChromeHandler.onConsoleMessage reads; the page must define _getWebPageTitle.
        this.activity.webView.loadUrl("javascript:console.log('title_'+_getWebPageTitle());");
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logVerbose("shouldOverrideUrlLoading", url);
        // The exact home URL goes back to MainActivity, sends 292 to the handler of its static
        // instance and closes this page, so MainActivity.instance must already be set.
        if (url != null && url.toLowerCase().equals("http://m.store.example/") && !url.equalsIgnoreCase(this.activity.url)) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            MainActivity.instance.handler.sendEmptyMessage(292);
            this.activity.finish();
        } else if (url != null && this.activity.goodsId != null && url.toLowerCase().startsWith("http://chat.store.example/mchat/mobile.html") && !url.equalsIgnoreCase(this.activity.url)) {
            this.activity.openChat();
        } else if (url != null && url.toLowerCase().startsWith("http://m.store.example/flow/?step=cart") && !url.equalsIgnoreCase(this.activity.url)) {
            this.activity.openCart();
        } else if (url != null && (url.toLowerCase().startsWith("http://m.store.example/user/?act=login") || url.toLowerCase().startsWith("http://m.store.example/user/login/")) && !url.equalsIgnoreCase(this.activity.url)) {
            this.activity.openLogin();
        } else if (url != null && url.toLowerCase().startsWith("http://m.store.example/user/?act=address_list") && !url.equalsIgnoreCase(this.activity.url)) {
            // Address-list links open in a new WebActivity rather than in this one.
            Intent sIntent = new Intent(this.activity.mContext, WebActivity.class);
            sIntent.putExtra("urlKey", url);
            this.activity.startActivity(sIntent);
        } else if (url == null || !url.toLowerCase().equals("http://m.store.example/user/?act=bonus")) {
            WebView view2;
            // tel: links show a dialog with the number and a dial button instead of loading.
            if (url == null || !url.startsWith("tel:")) {
                if (url == null || !url.toLowerCase().startsWith("http://m.store.example/flow/?step=done")) {
                    if (url != null && url.contains("goods-")) {
                        // first number longer than three digits in the URL is taken as the goods id
                        String goodsId = "";
                        Matcher matcher = Pattern.compile("[0-9]+").matcher(url);
                        while (matcher.find()) {
                            String resultString = matcher.group();
                            // Example: for goods-12345.html the first digit run longer than three
                            // is 12345, which becomes the id; if no run is long enough the id
                            // stays empty and the goods page still opens with an empty id.
                            if (resultString != null && resultString.length() > 3) {
                                goodsId = resultString;
                                break;
                            }
                        }
                        Intent intent = new Intent(this.activity.mContext, WebActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        // The tapped link is not loaded; a fixed category path is built from the
                        // extracted id instead.
                        intent.putExtra("urlKey", "http://m.store.example/category-chuang/goods-" + goodsId + ".html");
                        this.activity.startActivity(intent);
                        return true;
                    } else if (url == null || !url.contains("//mclient.alipay.com/home/error.htm")) {
                        view2 = view;
                        // Links containing platformapi/startapp? are swallowed: returning true
                        // without loading leaves the current page in place.
                        if (url != null && url.contains("platformapi/startapp?")) {
                            return true;
                        }
                    } else {
                        this.activity.navigateBack();
                        return true;
                    }
                } else {
                    // The order-done page sets fromCart and still loads in place.
                    this.activity.fromCart = true;
                    view2 = view;
                }
            } else {
                if (this.activity.menuDialog != null) {
                    this.activity.menuDialog.hide();
                }
                // The title shows the URL with tel: removed, while CallClickListener dials the
                // full tel: URL.
                this.activity.menuDialog = new AlertDialogBuilder(this.activity).create().setTitle(url.replaceAll("tel:", "")).setNegativeButton("拨打", new CallClickListener(this, url)).setPositiveButton("取消", new CallDialogCancelListener(this));
                this.activity.menuDialog.show();
                return true;
            }
            // Remaining URLs load in this same WebView; because the method returns true, the
            // WebView does not load them a second time.
            view2.loadUrl(url);
        } else {
            Intent intent2 = new Intent(this.activity.mContext, WebActivity.class);
            intent2.putExtra("urlKey", "http://m.store.example/user/?act=bonus");
            this.activity.startActivity(intent2);
        }
        return true;
    }
}
