/*
 * Click listener that forwards any click on its view to the feedback activity's submitFeedback
 * method.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity owner;

    FeedbackClickListener(FeedbackActivity feedbackActivity) {
        this.owner = feedbackActivity;
    }

    public void onClick(View v) {
        owner.submitFeedback();
    }
}
