// Stand-in for the Umeng update SDK's UmengUpdateAgent: every check answers "no update" through the listener set.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /** Answer status for "no update". */
    public static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    // With no update ever offered, no dialog, notification or wifi rule comes into play.
    public static void setDefault() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setRichNotification(boolean rich) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            // This answers at once with a null response, whereas the SDK answers only after asking
            // its server.
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }
}
