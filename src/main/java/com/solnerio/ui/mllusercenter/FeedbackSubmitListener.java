/*
 * Click listener that hides the keyboard and then finishes the feedback activity; it submits
 * nothing itself.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity owner;

    FeedbackSubmitListener(FeedbackActivity feedbackActivity) {
        this.owner = feedbackActivity;
    }

    public void onClick(View v) {
        owner.hideKeyboard();
        owner.finish();
    }
}
