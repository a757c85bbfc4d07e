/*
 * Click listener for the cancel button of WebViewHandler's phone dialog; the click itself triggers
 * no further action.
 */
package com.solnerio.ui;

import android.view.View;

class CallDialogCancelListener implements View.OnClickListener {
    final WebViewHandler owner;

    CallDialogCancelListener(WebViewHandler owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
    }
}
