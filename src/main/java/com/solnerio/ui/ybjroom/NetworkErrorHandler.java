/*
 * Handles message what == 1 for the model detail screen by dismissing the loading dialog. It shows
 * the toast only while firstLoad is true, then clears firstLoad, so later failures stay silent.
 */
package com.solnerio.ui.ybjroom;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnerio.views.LoadingDialog;

class NetworkErrorHandler extends Handler {

    final ModelDetailActivity activity;

    NetworkErrorHandler(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("static-access")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            LoadingDialog.dismissLoading();
            if (activity.firstLoad) {
                Toast.makeText(activity.context, "网络错误", Toast.LENGTH_SHORT).show();
            }
            activity.firstLoad = false;
        }
    }

}
