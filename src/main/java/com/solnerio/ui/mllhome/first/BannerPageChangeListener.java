/*
 * Keeps the banner's indicator dots in step with the pager by passing each newly selected page
 * index to the fragment's selectIndicator.
 */
package com.solnerio.ui.mllhome.first;

import com.solnerio.adapter.PageChangeListener;

class BannerPageChangeListener extends PageChangeListener {
	final FirstFragment fragment;

	BannerPageChangeListener(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectIndicator(fragment.indicatorLayout, position);
	}
}
