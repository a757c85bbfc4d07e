/*
 * Update-dialog button listener whose switch has only a default branch, so every button status
 * leads to no action.
 */
package com.solnerio.ui;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {
    final UILApplication application;

    UpdateDialogButtonListener(UILApplication application) {
        this.application = application;
    }

    public void onClick(int status) {
        switch (status) {
            default:
        }
    }
}
