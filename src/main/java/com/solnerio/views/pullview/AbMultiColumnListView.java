/*
 * A scrolling three-column waterfall layout. Each ColumnItem from a ColumnAdapter is scaled to the
 * column width and appended to the shortest column, and its top and bottom offsets are recorded on
 * the item. setAdapter registers a DataObserver and lays out every item. On a data change the
 * observer appends only the new positions if the count grew, and otherwise rebuilds all columns.
 * On scroll, items outside the viewport are hidden and the configured images are cleared, while
 * items back in view are rebound through adapter.getView. columnWidth and screenHeight come from
 * the first changed layout pass.
 */
package com.solnerio.views.pullview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solnerio.utils.ColumnItem;

import java.util.ArrayList;
import java.util.List;

public class AbMultiColumnListView extends ScrollView {
	private ColumnAdapter adapter = null;
	private List<ColumnItem> items = null;
	/**
	 * Width of the left column from the first layout; every item is sized to it.
	 */
	private int columnWidth;
	/**
	 * Running column heights in pixels. placeItem compares them to choose a column, and
	 * layoutAllItems resets them to 0.
	 */
	private int leftColumnHeight;
	private int middleColumnHeight;
	private int rightColumnHeight;
	/**
	 * Static, so every instance shares it; it holds the viewport height from whichever instance
	 * last took its first layout measurement.
	 */
	private static int screenHeight;
	private final LinearLayout leftColumn;
	private final LinearLayout middleColumn;
	private final LinearLayout rightColumn;
	private DataObserver dataObserver;
	/**
	 * Makes sure onLayout captures the measurements only once per instance.
	 */
	private boolean laidOut;
	private OnScrollListener onScrollListener = null;
	private LinearLayout contentContainer;
	/**
	 * ImageView ids inside each item view whose bitmaps are cleared when the item scrolls out of
	 * view.
	 */
	private int[] releaseImageResIds;

	public interface OnScrollListener {
		public void onScrolled(int x, int y, int oldX, int oldY);
	}

	public AbMultiColumnListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(LinearLayout.HORIZONTAL);
		leftColumn = new LinearLayout(context);
		leftColumn.setOrientation(LinearLayout.VERTICAL);
		middleColumn = new LinearLayout(context);
		middleColumn.setOrientation(LinearLayout.VERTICAL);
		rightColumn = new LinearLayout(context);
		rightColumn.setOrientation(LinearLayout.VERTICAL);
		// Zero width with equal weights splits the row into three equal columns.
		contentContainer.addView(leftColumn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		contentContainer.addView(middleColumn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		contentContainer.addView(rightColumn, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		this.addView(contentContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		items = new ArrayList<ColumnItem>();
	}

	public AbMultiColumnListView(Context context) {
		this(context, null);
	}

	public AbMultiColumnListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColumnAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ColumnAdapter adapter) {
		// Unregisters from the previous adapter first, so its changes no longer trigger layout
		// here.
		if ((this.adapter != null) && (this.dataObserver != null)) {
			this.adapter.unregisterDataObserver(this.dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.dataObserver = new DataObserver();
			this.adapter.registerDataObserver(this.dataObserver);
		}
		layoutAllItems();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if ((changed) && (!this.laidOut)) {
			screenHeight = getHeight();
			contentContainer = (LinearLayout) getChildAt(0);
			columnWidth = leftColumn.getWidth();
			laidOut = true;
		}
	}

	private void layoutAllItems() {
		leftColumn.removeAllViews();
		middleColumn.removeAllViews();
		rightColumn.removeAllViews();

		items.clear();

		leftColumnHeight = 0;
		middleColumnHeight = 0;
		rightColumnHeight = 0;

		if (adapter != null) {
			int n = adapter.getCount();
			for (int i = 0; i < n; i++) {
				// Every position gets a freshly requested view, so no convertView is passed.
				ColumnItem item = adapter.getView(i, null, null);
				item.setVisibility(View.VISIBLE);
				placeItem(item);
				items.add(item);
			}
		}
	}

	private void layoutNewItems() {
		if (adapter != null) {
			int n = adapter.getCount();
			// Only positions past those already placed are appended; existing items keep their
			// column and offsets.
			if (n > items.size()) {
				for (int i = items.size(); i < n; i++) {
					ColumnItem item = adapter.getView(i, null, null);
					item.setVisibility(View.VISIBLE);
					placeItem(item);
					items.add(item);
				}
			}
		}
	}

	/**
	 * Height is scaled by columnWidth / imageWidth; a 300x600 image in a 150 px column gets scale
	 * 2.0 and height 300. Ties favour left, then middle. For example, with left 400, middle 300
	 * and right 300, left is not <= middle, while middle <= right, so middle is chosen.
	 */
	private void placeItem(ColumnItem item) {
		int itemWidth = item.getImageWidth();
		int itemHeight = item.getImageHeight();
		double scale = itemWidth / (columnWidth * 1.0);
		itemHeight = (int) (itemHeight / scale);

		View itemV = item.getView();
		LinearLayout.LayoutParams locp = new LinearLayout.LayoutParams(
				columnWidth, itemHeight);
		// left --> middle --> right
		if (leftColumnHeight <= middleColumnHeight) {
			if (leftColumnHeight <= rightColumnHeight) {
				item.setTop(leftColumnHeight);
				leftColumnHeight += itemHeight;
				item.setBottom(leftColumnHeight);
				leftColumn.addView(itemV, locp);
			} else {
				item.setTop(rightColumnHeight);
				rightColumnHeight += itemHeight;
				item.setBottom(rightColumnHeight);
				rightColumn.addView(itemV, locp);
			}
		} else {
			if (middleColumnHeight <= rightColumnHeight) {
				item.setTop(middleColumnHeight);
				middleColumnHeight += itemHeight;
				item.setBottom(middleColumnHeight);
				middleColumn.addView(itemV, locp);
			} else {
				item.setTop(rightColumnHeight);
				rightColumnHeight += itemHeight;
				item.setBottom(rightColumnHeight);
				rightColumn.addView(itemV, locp);
			}
		}
	}

	@Override
	protected void onScrollChanged(int x, int y,
			int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);

		for (int i = 0; i < items.size(); i++) {
			ColumnItem item = items.get(i);
			// Images are cleared only on the change from VISIBLE, so each item is released once
			// per trip out of view.
			if (!isItemVisible(i)) {
				if (item.getVisibility() == View.VISIBLE) {
					item.setVisibility(View.INVISIBLE);
					// 清除图片，释放内存
					for (int resId : (this.releaseImageResIds != null) ? this.releaseImageResIds : new int[0]) {
						ImageView releaseImageView = (ImageView) item.getView()
								.findViewById(resId);
						releaseImageView.setImageBitmap(null);
					}
				}
			} else {
				try {
					// A returning item is passed back as the convertView and the result is made
					// visible. If rebinding throws, the exception is swallowed and the item stays
					// INVISIBLE until a later scroll.
					if (item.getVisibility() == View.INVISIBLE) {
						ColumnItem updateItem = adapter.getView(i, item, null);
						updateItem.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
			}
		}
		if (onScrollListener != null) {
			onScrollListener.onScrolled(x, y, oldX, oldY);
		}
	}

	/**
	 * An item is visible if it overlaps scrollY to scrollY + screenHeight, and edges that only
	 * touch count as hidden. For example, with scrollY 1000 and height 800, an item spanning 1800
	 * to 2100 is hidden.
	 */
	public boolean isItemVisible(int position) {
		ColumnItem item = items.get(position);
		int top = item.getTop();
		int bottom = item.getBottom();
		if ((bottom <= getScrollY()) || (top >= getScrollY() + screenHeight))
			return false;
		return true;
	}

	private class DataObserver extends DataSetObserver {
		private DataObserver() {
		}

		@Override
		public void onChanged() {
			// A grown count appends new items, while an equal or smaller count rebuilds
			// everything, so changes to existing positions go through the full rebuild.
			int i = AbMultiColumnListView.this.adapter.getCount();
			if (i > AbMultiColumnListView.this.items.size()) {
				AbMultiColumnListView.this.layoutNewItems();
			} else {
				AbMultiColumnListView.this.layoutAllItems();
			}
			super.onChanged();
		}
	}

	public OnScrollListener getOnScrollListener() {
		return onScrollListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public int[] getReleaseImageResIds() {
		return releaseImageResIds;
	}

	public void setReleaseImageResIds(int[] releaseImageResIds) {
		this.releaseImageResIds = releaseImageResIds;
	}
}
