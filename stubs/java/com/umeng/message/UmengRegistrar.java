// Stand-in for the Umeng push SDK's UmengRegistrar: there is no push server to register with.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    /** The device token, "" until the device is registered, which the stand-in never is. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
