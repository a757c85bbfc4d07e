/*
 * Vibrates for 500 ms, and can also play the default notification sound, the first time a tag is
 * seen. Tags stay in a static list that is never cleared, so each tag fires at most once per
 * process.
 */
package com.solnerio.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.solnerio.ui.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class VibrateNotifier {

    private static final List<String> notifiedKeys = new ArrayList<String>();

    public static void notifyOnce(Context context, String tag, boolean playSound) {
        // Locking the interned tag makes calls with equal tags run one at a time; a null tag
        // throws NullPointerException.
        synchronized (tag.intern()) {
            if (!notifiedKeys.contains(tag)) {
                notifiedKeys.add(tag);

                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                // Sound plays only outside debug mode and when requested; a null Ringtone is
                // skipped.
                if (!UILApplication.debugMode && playSound) {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
                    if (r != null) {
                        r.play();
                    }
                }
            }
        }
    }
}
