/*
 * Feeds a list view with city rows: the constructor and updateCities copy the given entries into
 * the adapter's own list, and getView shows each entry's getN() text in a recycled row. Every
 * entry must be a CityListBean.City, because getView casts it without a check.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

public class CitySearchAdapter extends BaseAdapter {

	/**
	 * Private copy of the entries, so later changes to the caller's list do not show until
	 * updateCities is called.
	 */
	private final List<Object> cities = new ArrayList<Object>();
	private final Context context;

	public CitySearchAdapter(Context context, List<Object> cities) {
		this.context = context;
		this.cities.addAll(cities);
	}

	/**
	 * 列表刷新数据
	 * 
	 * @param cityList
	 */
	public void updateCities(List<Object> cityList) {
		// A null list is ignored and the current rows stay; an empty list clears them.
		if (cityList != null) {
			cities.clear();
			cities.addAll(cityList);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return cities.size();
	}

	public Object getItem(int position) {
		return cities.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is recycled, and its TextView is kept in the tag so
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mll_item_text_search_city, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CityListBean.City city = (CityListBean.City) cities.get(position);
		holder.nameView.setText(city.getN());

		return convertView;
	}

	class ViewHolder {
		private TextView nameView;
	}

}
