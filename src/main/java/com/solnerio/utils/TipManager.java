package com.solnerio.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one navigation tip at a time: a new tip or dismiss() cancels the one on screen.
 */
public class TipManager {
    /**
     * Static, so show() or dismiss() on any instance cancels a tip that another instance put up.
     */
    private static Toast current;
    private final Context context;

    private TipManager(Context context) {
        // The application context, so the static toast never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static TipManager with(Context context) {
        return new TipManager(context);
    }

    public void show(String text) {
        dismiss();
        current = Toast.makeText(context, text, Toast.LENGTH_LONG);
        current.show();
    }

    public void dismiss() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
