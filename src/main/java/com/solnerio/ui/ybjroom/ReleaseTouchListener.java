/*
 * On any touch event, slides away and hides a visible guide picture. On release, if the title is
 * visible, it slides the group layout from detailOffset by one screen height, clears titleVisible
 * and calls setModelDeatilUi(true).
 */
package com.solnerio.ui.ybjroom;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ReleaseTouchListener implements OnTouchListener {

    final ModelDetailActivity activity;

    ReleaseTouchListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (activity.guidePic != null && activity.guidePic.getVisibility() == View.VISIBLE) {
            activity.slideView(activity.guidePic, (int) activity.detailOffset, activity.screenHeight, 400);
            activity.guidePic.setVisibility(View.GONE);
        }
        // Release handling always runs outside xgtMode. In xgtMode it runs only until the pager
        // listener sets exitOnReturn.
        if (activity.xgtMode && !activity.exitOnReturn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (activity.titleVisible) {
                        activity.animateTranslation(activity.groupLayout, (int) activity.detailOffset, activity.screenHeight, 400);
                        activity.titleVisible = false;
                        activity.frameLayout.setModelDeatilUi(true);
                    }
                    break;
            }
        } else if (!activity.xgtMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (activity.titleVisible) {
                        activity.animateTranslation(activity.groupLayout, (int) activity.detailOffset, activity.screenHeight, 400);
                        activity.titleVisible = false;
                        activity.frameLayout.setModelDeatilUi(true);
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
