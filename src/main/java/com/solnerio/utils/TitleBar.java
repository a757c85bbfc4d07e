/*
 * Wraps an inflated title bar view: the constructor looks up the left, title and right children
 * once, and each setter changes one of them and returns this so calls can be chained, e.g. new
 * TitleBar(a, v).setTitle(t).setLeftButton(null, null). The left area falls back to closing the
 * activity. The right side offers either a button that takes its own listener or an image whose
 * listener sits on the whole right area.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;

/**
 * The title bar of a screen (layout mll_comm_title): a back button on the left, the title, and a
 * right button or image. A left button without a listener closes the screen.
 */
public class TitleBar {

	private final Activity activity;
	/**
	 * Protected so subclasses can change the whole bar, for example its background resource.
	 */
	protected final View view;
	private final View leftLayout;
	private final ImageView leftImage;
	private final TextView titleText;
	private final View rightLayout;
	private final ImageView rightImage;
	private final View rightButton;

	public TitleBar(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		leftLayout = view.findViewById(R.id.rl_title_left);
		leftImage = (ImageView) view.findViewById(R.id.iv_back);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		rightLayout = view.findViewById(R.id.rl_title_right);
		rightImage = (ImageView) view.findViewById(R.id.img_title);
		rightButton = view.findViewById(R.id.btn_info);
	}

	public TitleBar setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	public TitleBar setTitleColor(int color) {
		titleText.setTextColor(color);
		return this;
	}

	public TitleBar setBackgroundColor(int color) {
		view.setBackgroundColor(color);
		return this;
	}

	/**
	 * A null imageRes keeps the image from the layout. A null listener installs one that finishes
	 * the activity, so the left area always does something once shown.
	 */
	public TitleBar setLeftButton(Integer imageRes, View.OnClickListener listener) {
		if (imageRes != null) {
			leftImage.setImageResource(imageRes);
		}
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		return this;
	}

	public TitleBar setLeftAction(Integer imageRes, View.OnClickListener listener) {
		return setLeftButton(imageRes, listener);
	}

	public TitleBar setRightButton(Drawable background, View.OnClickListener listener) {
		if (background != null) {
			rightButton.setBackgroundDrawable(background);
		}
		rightLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		// The listener goes on the button itself, unlike setRightImage, which puts it on the whole
		// right area.
		rightButton.setOnClickListener(listener);
		return this;
	}

	public TitleBar setRightImage(Drawable image, View.OnClickListener listener) {
		rightImage.setImageDrawable(image);
		rightLayout.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(listener);
		return this;
	}

	public View getRightButton() {
		return rightButton;
	}

	public ImageView getRightImageView() {
		return rightImage;
	}

	public View getRightLayout() {
		return rightLayout;
	}
}
