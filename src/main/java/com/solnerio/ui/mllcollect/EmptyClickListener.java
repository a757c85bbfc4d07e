/*
 * Click listener that does nothing; ArchitectRecommendActivity gives it to its title bar's right
 * button.
 */
package com.solnerio.ui.mllcollect;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ArchitectRecommendActivity activity;

    EmptyClickListener(ArchitectRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
