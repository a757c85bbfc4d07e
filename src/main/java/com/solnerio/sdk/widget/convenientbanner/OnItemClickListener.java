package com.solnerio.sdk.widget.convenientbanner;

public interface OnItemClickListener {
	/** position in the banner's data list */
	void onItemClick(int position);
}
