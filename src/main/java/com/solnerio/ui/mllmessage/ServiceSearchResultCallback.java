/*
 * Receives ChatManager search results for AddFriendsActivity. It copies them into the activity's
 * services list, dismisses the loading dialog, and posts a code 200 ms later: 2 to show the
 * results, or 1 for not found.
 */
package com.solnerio.ui.mllmessage;

import com.meilele.core.callback.ServiceSearchCallback;
import com.meilele.core.vo.MllChatService;
import com.solnerio.views.LoadingDialog;

import java.util.List;

class ServiceSearchResultCallback implements ServiceSearchCallback {
    final AddFriendsActivity activity;

    ServiceSearchResultCallback(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<MllChatService> services) {
        activity.services.clear();
        LoadingDialog.dismissLoading();
        if (services != null && services.size() > 0) {
            activity.services.addAll(services);
            // 2: show results
            activity.handler.sendEmptyMessageDelayed(2, 200);
        } else {
            // 1: user not found
            activity.handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void onError(Exception exception) {
        LoadingDialog.dismissLoading();
        // A failed search shows the same not-found toast as an empty result.
        activity.handler.sendEmptyMessageDelayed(1, 200);
    }
}
