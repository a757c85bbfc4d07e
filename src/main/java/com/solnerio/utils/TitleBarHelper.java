package com.solnerio.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The title bar (layout mll_comm_title) of the show-room screen, with icons on both sides. */
public class TitleBarHelper extends TitleBar {

	public TitleBarHelper(Activity activity, View view) {
		super(activity, view);
	}

	public void setTitle(String title, int color) {
		setTitle(title).setTitleColor(color);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setBackground(int res) {
		view.setBackgroundResource(res);
	}

	public TitleBarHelper setLeftIcon(int res, View.OnClickListener listener) {
		// The int is boxed to a non-null Integer, so the icon is always replaced.
		setLeftButton(res, listener);
		return this;
	}

	/** The description, if given, is read out for the icon. */
	public TitleBarHelper setRightIcon(Drawable icon, String description, View.OnClickListener listener) {
		// A null description clears the spoken label of the icon.
		setRightImage(icon, listener).getRightImageView().setContentDescription(description);
		return this;
	}

	public View getRightView() {
		return getRightLayout();
	}
}
