// Stand-in for the iFlytek speech SDK's SpeechUtility: set-up of a speech engine the stand-in does not have.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    /** params: "appid=..." and other key=value pairs. */
    public static SpeechUtility createUtility(Context context, String params) {
        // params is ignored here, whereas the SDK reads the appid from it to start its engine.
        return new SpeechUtility();
    }
}
