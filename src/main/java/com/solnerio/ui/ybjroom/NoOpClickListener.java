/*
 * Click listener that does nothing. Clicks on the view it is set on lead to no action.
 */
package com.solnerio.ui.ybjroom;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {

    final ModelDetailActivity activity;

    NoOpClickListener(ModelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        return;
    }

}
