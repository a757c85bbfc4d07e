package com.solnerio.sdk.widget.convenientbanner;

public interface CBViewHolderCreator {
	/** A new CBPageAdapter.Holder for one page. */
	Object createHolder();
}
