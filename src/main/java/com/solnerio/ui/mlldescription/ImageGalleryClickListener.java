/*
 * Opens the full-screen image activity from the detail page. It passes every image URL from the
 * image adapter under TAG_IMGS and the pager's current 0-based position under TAG_INDEX.
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.view.View;

class ImageGalleryClickListener implements View.OnClickListener {

	final GooddescriptionActivity activity;
	
	ImageGalleryClickListener(GooddescriptionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, GoodsDescriptionImageActivity.class);
		i.putStringArrayListExtra("TAG_IMGS",
				activity.imageAdapter.getImageUrls());
		i.putExtra("TAG_INDEX", activity.imageViewPager.getCurrentItem());
		activity.startActivity(i);
	}
}
