/*
 * WebChromeClient for WebActivity that drives its progress bar, replaces a page's JavaScript
 * confirm and geolocation prompts with the app's own dialog, and reads page titles from console
 * output. The prompts share WebActivity.menuDialog with WebViewHandler: each hides any dialog left
 * in that field before building a new one, so a new prompt replaces the previous one. Titles
 * arrive through a console.log call that WebViewHandler.onPageFinished injects, prefixed with
 * title_.
 */
package com.solnerio.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solnerio.utils.Logger;
import com.solnerio.views.AlertDialogBuilder;

class WebChromeHandler extends WebChromeClient {
    final WebActivity activity;

    WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden and its value is left unchanged.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            return;
        }
        // 8 is View.GONE, so a bar hidden after the previous page load is shown again before the
        // new progress is set.
        if (this.activity.progressBar.getVisibility() == 8) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
        this.activity.progressBar.setProgress(newProgress);
    }

    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Logger.logVerbose("onJsConfirm", message);
        if (this.activity.menuDialog != null) {
            this.activity.menuDialog.hide();
        }
        // setCancelable(false) leaves only the two buttons to resolve the result, so the page's
        // confirm() waits until confirm or cancel is called.
        this.activity.menuDialog = new AlertDialogBuilder(this.activity).create().setMessage(message, 17).setPositiveButton("删除", new ConfirmClickListener(this, result)).setNegativeButton("取消", new CancelClickListener(this, result)).setCancelable(false);
        this.activity.menuDialog.show();
        // Returning true tells the WebView the app handles the confirm itself, so its default
        // dialog does not appear.
        return true;
    }

    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        if (this.activity.menuDialog != null) {
            this.activity.menuDialog.hide();
        }
        this.activity.menuDialog = new AlertDialogBuilder(this.activity).create().setMessage(origin + " 请求获取您的位置信息", 17).setPositiveButton("允许", new View.OnClickListener() {
            public void onClick(View v) {
                // The last argument false means the choice is not retained, so the page's next
                // location request prompts again.
                callback.invoke(origin, true, false);
            }
        }).setNegativeButton("拒绝", new View.OnClickListener() {
            public void onClick(View v) {
                callback.invoke(origin, false, false);
            }
        }).setCancelable(false);
        this.activity.menuDialog.show();
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (!(consoleMessage == null || consoleMessage.message() == null)) {
            String consloleString = consoleMessage.message();
            Logger.logVerbose("title_", consloleString);
            // Only messages starting with title_ are titles; every occurrence of the prefix is
            // removed, so title_Sofa sets Sofa, while an empty result or the literal undefined
            // leaves the title as it was.
            if (consloleString.startsWith("title_")) {
                String title = consloleString.replaceAll("title_", "").trim();
                if (!(TextUtils.isEmpty(title) || "undefined".equals(title))) {
                    this.activity.titleBar.setTitle(title);
                }
            }
        }
        // Returning true for every message, null ones included, marks it as handled so the WebView
        // does not log it itself.
        return true;
    }
}
