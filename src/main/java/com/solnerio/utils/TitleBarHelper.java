package com.solnerio.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;

/** The title bar (layout mll_comm_title) of the show-room screen, with icons on both sides. */
public class TitleBarHelper {

	private final View view;
	private final View leftLayout;
	private final ImageView leftImage;
	private final TextView titleText;
	private final View rightLayout;
	private final ImageView rightImage;

	public TitleBarHelper(Activity activity, View view) {
		this.view = view;
		leftLayout = view.findViewById(R.id.rl_title_left);
		leftImage = (ImageView) view.findViewById(R.id.iv_back);
		titleText = (TextView) view.findViewById(R.id.tv_title);
		rightLayout = view.findViewById(R.id.rl_title_right);
		rightImage = (ImageView) view.findViewById(R.id.img_title);
	}

	public void setTitle(String title, int color) {
		titleText.setText(title);
		titleText.setTextColor(color);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	public void setBackground(int res) {
		view.setBackgroundResource(res);
	}

	public TitleBarHelper setLeftIcon(int res, View.OnClickListener listener) {
		leftImage.setImageResource(res);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(listener);
		return this;
	}

	/** The description, if given, is read out for the icon. */
	public TitleBarHelper setRightIcon(Drawable icon, String description, View.OnClickListener listener) {
		rightImage.setImageDrawable(icon);
		rightImage.setContentDescription(description);
		rightImage.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(listener);
		return this;
	}

	public View getRightView() {
		return rightLayout;
	}
}
