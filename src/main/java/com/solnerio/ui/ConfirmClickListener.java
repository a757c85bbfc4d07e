/*
 * Positive-button listener for WebChromeHandler's JavaScript confirm dialog; confirming the
 * JsResult makes the page's confirm() return true.
 */
package com.solnerio.ui;

import android.view.View;
import android.webkit.JsResult;

class ConfirmClickListener implements View.OnClickListener {
    final WebChromeHandler owner;
    final JsResult result;

    ConfirmClickListener(WebChromeHandler owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public void onClick(View v) {
        this.result.confirm();
    }
}
