package com.solnerio.sdk.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solnerio.R;

import java.util.List;

/**
 * Banner pages made by the creator's holders. With more than one item the pages repeat, so the
 * banner can turn on in either direction; each page's view is tagged with its item position.
 */
public class CBPageAdapter extends PagerAdapter {
	static final int LOOPS = 1000;

	public interface Holder {
		View createView(Context context);

		void UpdateUI(Context context, int position, Object data);
	}

	private final CBViewHolderCreator creator;
	final List<?> data;
	private final View.OnClickListener clickListener;

	CBPageAdapter(CBViewHolderCreator creator, List<?> data, View.OnClickListener clickListener) {
		this.creator = creator;
		this.data = data;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return data.size() > 1 ? data.size() * LOOPS : data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int item = position % data.size();
		Holder holder = (Holder) creator.createHolder();
		View view = holder.createView(container.getContext());
		holder.UpdateUI(container.getContext(), item, data.get(item));
		view.setTag(R.id.cb_item_tag, item);
		view.setOnClickListener(clickListener);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages are rebuilt on every notifyDataSetChanged, as the items may all have changed. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
