/*
 * Clears ViewAnimUtil.isShowing when the slide-in ends, letting hideView run again. The start and
 * repeat callbacks do nothing.
 */
package com.solnerio.utils;

import android.view.animation.Animation;

final class SlideInEndListener implements Animation.AnimationListener {
    SlideInEndListener() {
    }

    public void onAnimationEnd(Animation animation) {


        ViewAnimUtil.isShowing = false;

    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
