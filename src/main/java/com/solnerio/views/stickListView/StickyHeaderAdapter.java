package com.solnerio.views.stickListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose rows belong to sections; rows with the same header id share a header. */
public interface StickyHeaderAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Rows of one section must be adjacent to share one header.
	 */
	long getHeaderId(int position);
}
