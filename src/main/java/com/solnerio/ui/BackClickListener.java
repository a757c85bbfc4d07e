/*
 * Click listener that hands back navigation to WebActivity.navigateBack, so the button follows the
 * activity's own back logic.
 */
package com.solnerio.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebActivity activity;

    BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.navigateBack();
    }
}
