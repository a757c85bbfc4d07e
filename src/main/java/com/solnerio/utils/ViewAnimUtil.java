/*
 * Slides a view up from 300px below while fading it in, or down and out, over 200ms. Both
 * AnimationSets are built once and shared by every view. Two package-level flags act as a lock
 * with the listener classes: showView sets isShowing and SlideInEndListener clears it, and
 * hideView sets isHiding and SlideOutEndListener clears it. showView does nothing during a hide,
 * and hideView does nothing during either.
 */
package com.solnerio.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class ViewAnimUtil {


    static boolean isShowing=false;
    static boolean isHiding=false;
    private static AnimationSet showAnimation;
    private static AnimationSet hideAnimation;
    private static long animDuration = 200L;


    /**
     * Translates from 300px below to the view's place and fades from 0 to 1. Passing true makes
     * both animations share one interpolator.
     */
    public static AnimationSet createShowAnimation()
    {
        AnimationSet animationset = new AnimationSet(true);

        Animation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 300F, 0.0F);
        translateAnimation.setDuration(animDuration);
        animationset.addAnimation(translateAnimation);

        translateAnimation = new AlphaAnimation(0.0F, 1.0F);
        translateAnimation.setDuration(animDuration);
        animationset.addAnimation(translateAnimation);

        return animationset;
    }

    public static AnimationSet createHideAnimation()
    {
        AnimationSet animationset = new AnimationSet(true);

        Animation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 300F);
        translateAnimation.setDuration(animDuration);
        animationset.addAnimation(translateAnimation);

        translateAnimation = new AlphaAnimation(1.0F, 0.0F);
        translateAnimation.setDuration(animDuration);
        animationset.addAnimation(translateAnimation);

        return animationset;
    }


    public static void showView(View view){
        if(!isHiding){
            view.setVisibility(View.VISIBLE);
            isShowing=true;
            if(showAnimation == null){
                showAnimation = createShowAnimation();
            }
            view.startAnimation(showAnimation);
            // The shared set gets a new listener on each call, replacing the one from the previous
            // call.
            showAnimation.setAnimationListener(new SlideInEndListener());
        }
    }

    /**
     * The view becomes GONE when the slide-out ends, or at once if it is not shown.
     */
    public static void hideView(View view){

        // isShown is also false for a detached view or one with a hidden ancestor. Such a view is
        // set GONE at once without touching the flags.
        if(!isShowing&&!isHiding){
            if(!view.isShown()){
                view.setVisibility(View.GONE);
                return;
            }
            isHiding=true;
            if(hideAnimation == null){
                hideAnimation = createHideAnimation();
            }
            view.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new SlideOutEndListener(view));
        }
    }
}
