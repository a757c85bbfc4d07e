/*
 * Finishes the image activity when a finger lifts off the image.
 */
package com.solnerio.ui.mllmessage;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the full-screen image closes the viewer.
 */
class ImageTouchFinishListener implements View.OnTouchListener {
    final ChatImageActivity activity;

    ImageTouchFinishListener(ChatImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        // Returning true claims ACTION_DOWN, which is what lets the later ACTION_UP reach this
        // listener.
        return true;
    }
}
