/*
 * Handles the result of an Umeng update check by status code, setting UILApplication.initialized
 * or telling the user why no update ran.
 */
package com.solnerio.ui;

import android.widget.Toast;

import com.solnerio.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {
    final UILApplication application;

    UpdateListener(UILApplication application) {
        this.application = application;
    }

    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                this.application.initialized = false;
                UmengUpdateAgent.showUpdateDialog(this.application.getApplicationContext(), updateInfo);
                return;
            // Status 1 is the only case that sets initialized to true; status 0 sets it to false
            // before showing the dialog.
            case 1:
                this.application.initialized = true;
                return;
            // Status 2 says updates only run over wifi and status 3 shows the no_net string;
            // neither touches initialized, and other statuses are ignored.
            case 2:
                Toast.makeText(this.application.getApplicationContext(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Toast.makeText(this.application.getApplicationContext(), R.string.no_net, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
