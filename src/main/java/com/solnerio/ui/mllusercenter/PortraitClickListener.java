/*
 * Click listener that keeps the settings activity as owner; its onClick performs no action.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

class PortraitClickListener implements View.OnClickListener {
    final UserSettingActicity owner;

    PortraitClickListener(UserSettingActicity userSettingActicity) {
        this.owner = userSettingActicity;
    }

    public void onClick(View v) {
    }
}
