package com.solnerio.views.pullview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.solnerio.utils.ColumnItem;

/** Items for AbMultiColumnListView, which is told of data changes through its observer. */
public abstract class ColumnAdapter {

	private final DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	/** The item at the position, refilling the given one if it is not null. */
	public abstract ColumnItem getView(int position, ColumnItem item, ViewGroup parent);

	public void registerDataObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	public void unregisterDataObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		// Tells every registered observer; call after changing the data so a list using this
		// adapter reloads.
		observable.notifyChanged();
	}
}
