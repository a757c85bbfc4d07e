/*
 * On popup dismissal, setWindowAlpha restores the detail window to full opacity, and the recommend
 * arrow rotates from 180° to 360° around its center over 200 ms. fillAfter keeps the arrow in its
 * final orientation once the animation ends.
 */
package com.solnerio.ui.mlldescription;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;

class SidebarDismissListener implements PopupWindow.OnDismissListener {
	final GooddescriptionActivity activity;
	
	SidebarDismissListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
		Animation rotateAnimation = new RotateAnimation(180, 360,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(200);
		rotateAnimation.setFillAfter(true);
		activity.recommendArrow.startAnimation(rotateAnimation);
	}
}
