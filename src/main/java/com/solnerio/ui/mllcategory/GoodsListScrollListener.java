/*
 * Shows GoodsListActivity's back-to-top button once the list has scrolled past its first item. It
 * hides the button again when the first item is back at the top of the visible range, and checks
 * on every scroll callback.
 */
package com.solnerio.ui.mllcategory;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solnerio.R;
import com.solnerio.utils.ViewAnimUtil;

class GoodsListScrollListener extends RecyclerView.OnScrollListener {
    
    final GoodsListActivity activity;

    final Animation fadeInAnimation;

    final Animation fadeOutAnimation;

    /**
     * Loading the animations needs activity.mContext, so the activity's context must be set before
     * this listener is constructed.
     */
    GoodsListScrollListener(GoodsListActivity ac) {
        this.activity = ac;
        fadeInAnimation = AnimationUtils.loadAnimation(activity.mContext, R.anim.anim_alph_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity.mContext, R.anim.anim_alph_out);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it; any
        // other layout manager throws ClassCastException here.
        LinearLayoutManager recycManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = recycManager.findFirstVisibleItemPosition();
        if (position == 0) {
            // The visibility checks keep the show and hide helpers from being called again while
            // the button is already in the target state. A button left INVISIBLE matches neither
            // check and is never changed here.
            if (activity.toTopButton.getVisibility() == View.VISIBLE) {
                ViewAnimUtil.hideView(activity.toTopButton);
            }
        } else {
            if (activity.toTopButton.getVisibility() == View.GONE) {
                ViewAnimUtil.showView(activity.toTopButton);
            }
        }
    }
}
