package com.solnerio.views.stickListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list (field a) whose rows show their section header above the first row of each section,
 * and which keeps the header of the top section pinned over the list; the next section's header
 * pushes it up.
 */
public class StickyListHeadersListView extends FrameLayout implements AbsListView.OnScrollListener {

	public final ListView a;
	private StickyHeaderAdapter adapter;
	private DataSetObserver observer;
	private View header;
	/**
	 * -1 means no header is pinned.
	 */
	private long headerId = -1;
	private boolean sticky = true;
	private boolean underHeader = true;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		a = new ListView(context);
		a.setOnScrollListener(this);
		addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a view above all rows. */
	public void a(View view) {
		a.addHeaderView(view);
	}

	/**
	 * Views added above the rows beyond the first; the city index adds 1 for the first itself, so
	 * its jump lands on a letter's first row.
	 */
	public int i() {
		return a.getHeaderViewsCount() - 1;
	}

	public void setSelection(int position) {
		a.setSelection(position);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		a.setOnItemClickListener(listener);
	}

	/** When false, the list starts below the pinned header instead of under it. */
	public void setDrawingListUnderStickyHeader(boolean underHeader) {
		this.underHeader = underHeader;
	}

	public void setAreHeadersSticky(boolean sticky) {
		this.sticky = sticky;
	}

	public void setAdapter(StickyHeaderAdapter adapter) {
		if (this.adapter != null && observer != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// A new wrapper for each adapter. The old adapter's observer is dropped first so it stops
		// refreshing the list.
		final SectionAdapter sections = new SectionAdapter();
		observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				sections.notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				sections.notifyDataSetInvalidated();
			}
		};
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		a.setAdapter(sections);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		// The list's own header views come first, so position is the adapter row at the top and is
		// negative while they show.
		int position = first - a.getHeaderViewsCount();
		if (!sticky || adapter == null || position < 0 || position >= adapter.getCount()) {
			// Outside the rows, or when not sticky, no header is pinned and the padding is reset.
			removeView(header);
			headerId = -1;
			a.setPadding(0, 0, 0, 0);
			return;
		}
		long id = adapter.getHeaderId(position);
		// The header is fetched again only when the section changes or it was taken off, reusing
		// the old view.
		if (id != headerId || header.getParent() == null) {
			removeView(header);
			header = adapter.getHeaderView(position, header, this);
			addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			headerId = id;
		}
		// A header just added has height 0 until laid out, so the padding settles on a later
		// scroll.
		a.setPadding(0, underHeader ? 0 : header.getHeight(), 0, 0);
		float offset = 0;
		View next = a.getChildAt(1);
		if (next != null && position + 1 < adapter.getCount() && adapter.getHeaderId(position + 1) != id) {
			// When the second visible row starts a new section, its top pushes the header up: a
			// row at 20 px under a 50 px header gives -30.
			offset = Math.min(0, next.getTop() - header.getHeight());
		}
		header.setTranslationY(offset);
	}

	/** Wraps each row with its section header when it is the first row of its section. */
	private class SectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			View oldHeader = null;
			View oldItem = null;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			} else {
				oldItem = row.getChildAt(row.getChildCount() - 1);
				// A reused row with two children holds a header, then an item; the last child is
				// always the item.
				oldHeader = row.getChildCount() > 1 ? row.getChildAt(0) : null;
				row.removeAllViews();
			}
			// A row shows a header when it is the first row, or when its header id differs from
			// the row above.
			if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
				row.addView(adapter.getHeaderView(position, oldHeader, row));
			}
			row.addView(adapter.getView(position, oldItem, row));
			return row;
		}
	}
}
