/*
 * Fills a grid with hot city names: the constructor copies the given HotCityListBean entries, and
 * getView puts each entry's n field into a recycled TextView that has a fixed background drawable.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.HotCityListBean;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

	/**
	 * Private copy; the adapter has no update method, so its rows are fixed after construction.
	 */
	private final List<HotCityListBean> hotCities = new ArrayList<HotCityListBean>();
	private final Context context;

	public HotCityAdapter(Context context, List<HotCityListBean> hotCities) {
		this.context = context;
		this.hotCities.addAll(hotCities);
	}

	public int getCount() {
		return hotCities.size();
	}

	public Object getItem(int position) {
		return hotCities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is given, and the holder in the tag limits
		// the TextView lookup to once per row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_text_hot_city, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.id_grid_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotCityListBean city = hotCities.get(position);
		// setBackground exists only from API 16, so older devices fall back to
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT < 16) {
			holder.nameView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.bg_hot_city_choose));
		} else {
			holder.nameView.setBackground(context.getResources().getDrawable(
					R.drawable.bg_hot_city_choose));
		}
		holder.nameView.setText(city.n);
		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
	}

}
