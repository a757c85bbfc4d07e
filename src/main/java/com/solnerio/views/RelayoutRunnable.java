package com.solnerio.views;

/**
 * Runnable that requests a new layout of the horizontal list view when it runs, e.g. when posted.
 */
class RelayoutRunnable implements Runnable
{
	final HorizontalListView listView;

	RelayoutRunnable(HorizontalListView horizontalListView)
	{
		this.listView = horizontalListView;
	}

	@Override
	public void run()
	{
		this.listView.requestLayout();
	}
}
