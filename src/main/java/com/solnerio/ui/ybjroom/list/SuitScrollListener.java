/*
 * Shows the back-to-top button once the list has scrolled past its first item, and hides the
 * button again when the first item becomes the first visible one.
 */
package com.solnerio.ui.ybjroom.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solnerio.R;

class SuitScrollListener extends RecyclerView.OnScrollListener {

	final ModelListFragment host;
	final Animation fadeInAnim;
	final Animation fadeOutAnim;
	
	SuitScrollListener(ModelListFragment host) {
		this.host = host;
		fadeInAnim = AnimationUtils.loadAnimation(host.context, R.anim.anim_alph_in);
		fadeOutAnim = AnimationUtils.loadAnimation(host.context, R.anim.anim_alph_out);
	}
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// The cast assumes the RecyclerView uses a LinearLayoutManager; any other manager throws
		// ClassCastException here.
		LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int first = manager.findFirstVisibleItemPosition();
		// Any position other than 0 counts as scrolled away, including -1, which the manager
		// returns when no item is visible.
		if (first != 0) {
			// Checking the current visibility first keeps the show or hide animation from
			// restarting on every scroll event.
			if (host.toTopButton.getVisibility() == View.GONE) {
				com.solnerio.utils.ViewAnimUtil.showView(host.toTopButton);
			}
		} else {
			if (host.toTopButton.getVisibility() == View.VISIBLE) {
				com.solnerio.utils.ViewAnimUtil.hideView(host.toTopButton);
			}
		}
	}

}
