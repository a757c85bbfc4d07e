package com.solnerio.sdk.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.sdk.widget.convenientbanner.transforms.AccordionTransformer;

import java.util.List;

/**
 * Turning banner: pages from a CBViewHolderCreator over a data list, a row of indicator points,
 * turning on a timer (startTurning/stopTurning) and paging by hand unless that is switched off.
 */
public class ConvenientBanner extends LinearLayout implements Runnable, View.OnClickListener {
	public enum Transformer {
		AccordionTransformer
	}

	private final LoopViewPager pager;
	private final LinearLayout points;
	private CBPageAdapter adapter;
	private int[] pointIds;
	private OnItemClickListener itemClickListener;
	private boolean turning;
	private long interval;

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.include_viewpager, this, true);
		pager = (LoopViewPager) findViewById(R.id.cbLoopViewPager);
		points = (LinearLayout) findViewById(R.id.loPageTurningPoint);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint();
			}
		});
	}

	public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> data) {
		adapter = new CBPageAdapter(creator, data, this);
		pager.setAdapter(adapter);
		notifyDataSetChanged();
		return this;
	}

	/** Rebuilds the pages and points from the data list and shows its first item. */
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		int size = adapter.data.size();
		pager.setCurrentItem(size > 1 ? size * CBPageAdapter.LOOPS / 2 : 0, false);
		if (pointIds != null)
			setPageIndicator(pointIds);
	}

	/** Points for the data items: ids[0] the image of the others, ids[1] of the current one. */
	public ConvenientBanner setPageIndicator(int[] ids) {
		pointIds = ids;
		points.removeAllViews();
		for (int i = 0; adapter != null && i < adapter.data.size(); i++) {
			ImageView point = new ImageView(getContext());
			point.setPadding(5, 0, 5, 0);
			points.addView(point);
		}
		showPoint();
		return this;
	}

	private void showPoint() {
		for (int i = 0; pointIds != null && i < points.getChildCount(); i++)
			((ImageView) points.getChildAt(i)).setImageResource(
					pointIds[i == pager.getCurrentItem() % points.getChildCount() ? 1 : 0]);
	}

	public void setPageTransformer(Transformer transformer) {
		if (transformer == Transformer.AccordionTransformer)
			pager.setPageTransformer(true, new AccordionTransformer());
	}

	public void setPointViewVisible(boolean visible) {
		points.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setManualPageable(boolean pageable) {
		pager.pageable = pageable;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Moves on one page every interval milliseconds until stopTurning. */
	public void startTurning(long interval) {
		removeCallbacks(this);
		this.interval = interval;
		turning = true;
		postDelayed(this, interval);
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (turning && adapter != null && adapter.getCount() > 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			postDelayed(this, interval);
		}
	}

	@Override
	public void onClick(View page) {
		if (itemClickListener != null)
			itemClickListener.onItemClick((Integer) page.getTag(R.id.cb_item_tag));
	}

	/** The banner's pager (R.layout.include_viewpager); it ignores swipes while not pageable. */
	public static class LoopViewPager extends ViewPager {
		boolean pageable = true;

		public LoopViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return pageable && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return pageable && super.onTouchEvent(ev);
		}
	}
}
