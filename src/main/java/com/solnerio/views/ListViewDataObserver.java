/*
 * Adapter observer for HorizontalListView that marks data changes or resets the view, then
 * requests a redraw and a new layout.
 */
package com.solnerio.views;

import android.database.DataSetObserver;

class ListViewDataObserver extends DataSetObserver
{
	final HorizontalListView listView;

	ListViewDataObserver(HorizontalListView horizontalListView)
	{
		super();
		this.listView = horizontalListView;
	}

	@Override
	public void onChanged()
	{
		// The flag is written under the list view's lock; the next layout pass reads it.
		synchronized(this.listView)
		{
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	@Override
	public void onInvalidated()
	{
		// On invalidation the view's state is reset completely instead of only being flagged.
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
