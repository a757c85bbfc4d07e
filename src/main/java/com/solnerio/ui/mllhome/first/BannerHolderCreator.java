/*
 * Supplies the banner widget with holders: each call to createHolder builds a new BannerHolder
 * through newHolder, so no holder is shared between pages.
 */
package com.solnerio.ui.mllhome.first;

import com.solnerio.adapter2.BannerHolder;
import com.solnerio.sdk.widget.convenientbanner.CBViewHolderCreator;

class BannerHolderCreator implements CBViewHolderCreator {
	final FirstFragment fragment;

	BannerHolderCreator(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object createHolder() {
		return newHolder();
	}

	public BannerHolder newHolder() {
		return new BannerHolder();
	}
}
