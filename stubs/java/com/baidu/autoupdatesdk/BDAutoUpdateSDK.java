// Stand-in for the Baidu auto-update SDK's BDAutoUpdateSDK: finds no update, so the check ends at once.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        // This runs before uiUpdateAction returns, whereas the SDK calls it only after asking its
        // server.
        callback.onCheckComplete();
    }
}
