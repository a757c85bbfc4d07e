/*
 * When the slide-out ends, sets the given view to GONE and clears ViewAnimUtil.isHiding, so
 * showView and hideView work again. The start and repeat callbacks do nothing.
 */
package com.solnerio.utils;

import android.view.View;
import android.view.animation.Animation;

final class SlideOutEndListener implements Animation.AnimationListener {
    final View view;

    SlideOutEndListener(View viewParam) {
        this.view = viewParam;
    }

    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        ViewAnimUtil.isHiding=false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
