package com.solnerio.utils;

import android.view.View;

/**
 * One item of the multi-column list: its view, the size of its image (which sets the item's
 * height at column width), and its top and bottom in column coordinates.
 */
public class ColumnItem {

	private final View view;
	/**
	 * The image's size, not the view's. The view's own size is not kept here.
	 */
	private final int imageWidth;
	private final int imageHeight;
	/**
	 * Top and bottom stay 0 until the layout sets them.
	 */
	private int top;
	private int bottom;

	public ColumnItem(View view, int imageWidth, int imageHeight) {
		this.view = view;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public View getView() {
		return view;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	/**
	 * Visibility is read from and written to the view itself.
	 */
	public int getVisibility() {
		return view.getVisibility();
	}

	public void setVisibility(int visibility) {
		view.setVisibility(visibility);
	}
}
