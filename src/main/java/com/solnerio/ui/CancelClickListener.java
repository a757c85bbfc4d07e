/*
 * Negative-button listener for the dialog WebChromeHandler shows for a page's JavaScript confirm;
 * cancelling the JsResult makes the page's confirm() return false.
 */
package com.solnerio.ui;

import android.view.View;
import android.webkit.JsResult;

class CancelClickListener implements View.OnClickListener {
    final WebChromeHandler owner;
    final JsResult result;

    CancelClickListener(WebChromeHandler owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public void onClick(View v) {
        this.result.cancel();
    }
}
