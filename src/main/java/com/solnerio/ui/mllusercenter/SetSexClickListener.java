/*
 * Click listener holding the sex-setting activity as owner; its onClick does nothing.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

class SetSexClickListener implements View.OnClickListener {
    final SetSexActivity owner;

    SetSexClickListener(SetSexActivity setSexActivity) {
        this.owner = setSexActivity;
    }

    public void onClick(View v) {
    }
}
