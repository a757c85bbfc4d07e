/*
 * Listener for AutoScaleTextView scaling that acts only the first time for each view, using the
 * tag as a marker. When originStr has text, the scaled text goes into the auto-scale view, the
 * original goes into the companion textView, and the handler is told to show it; otherwise the
 * handler is told to hide it. Visibility is applied through message 3 so that CollectHandler also
 * updates the list margin.
 */
package com.solnerio.ui.mllcollect;

import android.os.Message;
import android.widget.TextView;

import com.solnerio.views.AutoScaleTextView;

class ShowTextCallback implements AutoScaleTextView.OnTextScaleListener {

    final MyCollectActivity activity;
    final TextView textView;
    final AutoScaleTextView autoScaleTextView;

    ShowTextCallback(MyCollectActivity activity, TextView textView,
            AutoScaleTextView autoScaleTextView) {
        this.activity = activity;
        this.textView = textView;
        this.autoScaleTextView = autoScaleTextView;
    }

    @Override
    public void onTextScaled(AutoScaleTextView textView, String textContent,
            String originStr) {
        // The textView parameter here is the scaled view, not the field; setting its tag to "show"
        // stops later calls from acting.
        if (textView.getTag() == null) {
            textView.setTag("show");
            Message msg = activity.handler.obtainMessage();
            msg.obj = this.textView;
            msg.what = 3;
            // arg1 0 asks CollectHandler to show the companion view, and 8 asks it to hide it.
            if (originStr != null && !("".equals(originStr))) {
                autoScaleTextView.setText(textContent);
                this.textView.setText(originStr);
                msg.arg1 = 0;
            } else {
                msg.arg1 = 8;
            }
            activity.handler.sendMessage(msg);
        }
    }
}
