/*
 * Turns a city list grouped by initial letter into one flat alphabetical list for a sticky-header
 * list view with fast-scroll sections. The constructor flattens the groups through buildSections,
 * which also records where each letter's block starts. It then derives a header letter for every
 * row from the first character of that row's getP() value. getSectionForPosition and
 * getPositionForSection read the same sectionPositions offsets, while getHeaderView and
 * getHeaderId read the per-row sectionHeaders map. Row clicks reach the OnCitySelectedListener
 * through CityClickListener.
 */
package com.solnerio.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.views.stickListView.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityAdapter extends BaseAdapter implements SectionIndexer, StickyHeaderAdapter {

	/**
	 * Offsets into cities: index 0 holds 0, and each later entry holds the end of a letter block,
	 * which is also where the next letter's block starts.
	 */
	private Integer[] sectionPositions;
	private String[] sectionTitles;
	/**
	 * Maps a letter to the index of its first city in cities; only letters that buildSections
	 * added have an entry.
	 */
	private final Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	private final List<Object> cities=new ArrayList<Object>();
	/**
	 * Maps each row index to the upper-cased first character of that row's getP(), used as both
	 * the sticky header text and its id.
	 */
	private final Map<Integer,String> sectionHeaders=new HashMap<Integer, String>();
	private final CityListBean cityList;
	private final Context context;
	final OnCitySelectedListener listener;

	public CityAdapter(Context context, String[] locationChips, CityBean data, OnCitySelectedListener listener) {
		// cityList must be set before buildSections reads it, and buildSections must fill cities
		// before the loop below derives headers from it.
		cityList = data.city_list;
		buildSections();
		this.context = context;
		this.listener = listener;
		for (int i = 0; i < cities.size(); i++) {
			String p = ((CityListBean.City) (cities.get(i))).getP();
			// An empty getP() makes charAt throw; rows whose values start with the same letter in
			// either case share one header.
			char ch=p.toUpperCase().charAt(0);
			sectionHeaders.put(i,String.valueOf(ch));
		}

	}

	/**
	 * Returns the backing list itself, so any change made through it shows up in getCount and
	 * getView.
	 */
	public List<Object> getCities() {
		return cities;
	}

	/**
	 * Appends each letter's filtered cities to cities in A-to-Z order and records, for each added
	 * letter, its title, its start index in letterPositions and its end offset in sections.
	 * Example: with 3 cities under A and 2 under B, A starts at 0, B starts at 3, and sections
	 * begins [0, 3, 5]. The returned array is a copy of sections.
	 */
	private int[] buildSections() {
		ArrayList<Integer> sections = new ArrayList<Integer>();
		ArrayList<String> letters = new ArrayList<String>();
		// A fixed non-letter key mapped to -1, so getPositionForLetter returns -1 for it instead
		// of failing on a missing entry.
		letterPositions.put("热", -1);
		sections.add(0);
		List<CityListBean.City> citiesA = filterCities(cityList.A);
		// A to D and Q are added only when they hold at least one city. filterCities never returns
		// null, so every letter guarded only by a null check is always added, even as a
		// zero-length block.
		if (citiesA != null && citiesA.size() > 0) {
			letters.add("A");
			letterPositions.put("A", cities.size());
			// The end offset is taken before addAll, while cities.size() still equals this block's
			// start.
			sections.add(citiesA.size() + cities.size());
			cities.addAll(citiesA);
		}

		List<CityListBean.City> citiesb = filterCities(cityList.B);
		if (citiesb != null && citiesb.size() > 0) {
			letters.add("B");
			letterPositions.put("B", cities.size());
			sections.add(citiesb.size() + cities.size());
			cities.addAll(citiesb);
		}

		List<CityListBean.City> citiesc = filterCities(cityList.C);
		if (citiesc != null && citiesc.size() > 0) {
			letters.add("C");
			letterPositions.put("C", cities.size());
			sections.add(citiesc.size() + cities.size());
			cities.addAll(citiesc);
		}

		List<CityListBean.City> citiesd = filterCities(cityList.D);
			if (citiesd != null && citiesd.size() > 0) {
				letters.add("D");
				letterPositions.put("D", cities.size());
				sections.add(citiesd.size() + cities.size());
				cities.addAll(citiesd);
			}

			List<CityListBean.City> citiese = filterCities(cityList.E);
			if (citiese != null) {
				letters.add("E");
				letterPositions.put("E", cities.size());
				sections.add(citiese.size() + cities.size());
				cities.addAll(citiese);
			}

			List<CityListBean.City> citiesf = filterCities(cityList.F);
			if (citiesf != null) {
				letters.add("F");
				letterPositions.put("F", cities.size());
				sections.add(citiesf.size() + cities.size());
				cities.addAll(citiesf);
			}

			List<CityListBean.City> citiesg = filterCities(cityList.G);
			if (citiesg != null) {
				letters.add("G");
				letterPositions.put("G", cities.size());
				sections.add(citiesg.size() + cities.size());
				cities.addAll(citiesg);
			}

			List<CityListBean.City> citiesh = filterCities(cityList.H);
			if (citiesh != null) {
				letters.add("H");
				letterPositions.put("H", cities.size());
				sections.add(citiesh.size() + cities.size());
				cities.addAll(citiesh);
			}

			List<CityListBean.City> citiesi = filterCities(cityList.I);
			if (citiesi != null) {
				letters.add("I");
				letterPositions.put("I", cities.size());
				sections.add(citiesi.size() + cities.size());
				cities.addAll(citiesi);
			}

			List<CityListBean.City> citiesj = filterCities(cityList.J);
			if (citiesj != null) {
				letters.add("J");
				letterPositions.put("J", cities.size());
				sections.add(citiesj.size() + cities.size());
				cities.addAll(citiesj);
			}

			List<CityListBean.City> citiesk = filterCities(cityList.K);
			if (citiesk != null) {
				letters.add("K");
				letterPositions.put("K", cities.size());
				sections.add(citiesk.size() + cities.size());
				cities.addAll(citiesk);
			}

			List<CityListBean.City> citiesl = filterCities(cityList.L);
			if (citiesl != null) {

				letters.add("L");
				letterPositions.put("L", cities.size());
				sections.add(citiesl.size() + cities.size());
				cities.addAll(citiesl);
			}

			List<CityListBean.City> citiesm = filterCities(cityList.M);
			if (citiesm != null) {
				letters.add("M");
				letterPositions.put("M", cities.size());
				sections.add(citiesm.size() + cities.size());
				cities.addAll(citiesm);
			}

			List<CityListBean.City> citiesn = filterCities(cityList.N);
			if (citiesn != null) {
				letters.add("N");
				letterPositions.put("N", cities.size());
				sections.add(citiesn.size() + cities.size());
				cities.addAll(citiesn);
			}

			List<CityListBean.City> citieso = filterCities(cityList.O);
			if (citieso != null) {
				letters.add("O");
				letterPositions.put("O", cities.size());
				sections.add(citieso.size() + cities.size());
				cities.addAll(citieso);
			}

			List<CityListBean.City> citiesp = filterCities(cityList.P);
			if (citiesp != null) {
				letters.add("P");
				letterPositions.put("P", cities.size());
				sections.add(citiesp.size() + cities.size());
				cities.addAll(citiesp);
			}

			List<CityListBean.City> citiesq = filterCities(cityList.Q);
			if (citiesq != null&&citiesq.size()>0) {
				letters.add("Q");
				letterPositions.put("Q", cities.size());
				sections.add(citiesq.size() + cities.size());
				cities.addAll(citiesq);
			}

			List<CityListBean.City> citiesr = filterCities(cityList.R);
			if (citiesr != null) {
				letters.add("R");
				letterPositions.put("R", cities.size());
				sections.add(citiesr.size() + cities.size());
				cities.addAll(citiesr);
			}

			List<CityListBean.City> citiess = filterCities(cityList.S);
			if (citiess != null) {
				letters.add("S");
				letterPositions.put("S", cities.size());
				sections.add(citiess.size() + cities.size());
				cities.addAll(citiess);
			}

			List<CityListBean.City> citiest = filterCities(cityList.T);
			if (citiest != null) {
				letters.add("T");
				letterPositions.put("T", cities.size());
				sections.add(citiest.size() + cities.size());
				cities.addAll(citiest);
			}

			List<CityListBean.City> citiesu = filterCities(cityList.U);
			if (citiesu != null) {
				letters.add("U");
				letterPositions.put("U", cities.size());
				sections.add(citiesu.size() + cities.size());
				cities.addAll(citiesu);
			}

			List<CityListBean.City> citiesv = filterCities(cityList.V);
			if (citiesc != null) {
				letters.add("V");
				letterPositions.put("V", cities.size());
				sections.add(citiesv.size() + cities.size());
				cities.addAll(citiesv);
			}

			List<CityListBean.City> citiesw = filterCities(cityList.W);
			if (citiesw != null) {
				letters.add("W");
				letterPositions.put("W", cities.size());
				sections.add(citiesw.size() + cities.size());
				cities.addAll(citiesw);
			}


			List<CityListBean.City> citiesx = filterCities(cityList.X);
			if (citiesx != null) {
				letters.add("X");
				letterPositions.put("X", cities.size());
				sections.add(citiesx.size() + cities.size());
				cities.addAll(citiesx);
			}

			List<CityListBean.City> citiesy = filterCities(cityList.Y);
			if (citiesy != null) {
				letters.add("Y");
				letterPositions.put("Y", cities.size());
				sections.add(citiesy.size() + cities.size());
				cities.addAll(citiesy);
			}

			List<CityListBean.City> citiesz = filterCities(cityList.Z);
			// Z adds a title and a start index but no end offset, so sections, which began with 0,
			// ends up exactly as long as letters.
			if (citiesz != null) {
				letters.add("Z");
				letterPositions.put("Z", cities.size());
				cities.addAll(citiesz);
			}
			int[] sectionIndices = new int[sections.size()];
			sectionTitles = new String[letters.size()];
			sectionPositions = new Integer[sections.size()];
			// Both arrays are filled index for index, so sectionTitles[i] names the block that
			// starts at sectionPositions[i].
			for (int i = 0; i < sections.size(); i++) {
				sectionIndices[i] = sections.get(i);
				sectionTitles[i] = letters.get(i);
				sectionPositions[i] = sections.get(i);
			}
			return sectionIndices;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		// Rows are inflated once and then recycled, with the TextView cached in a holder stored as
		// the view's tag.
		if (convertView == null) {
			viewHolder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mll_choose_city_item,
					parent, false);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		CityListBean.City city = (CityListBean.City)cities.get(position);
		viewHolder.titleView.setText(city.getN());
		// A new listener is created on each bind, so a recycled row reports its current position.
		viewHolder.titleView.setOnClickListener(new CityClickListener(this,position));
		return convertView;
	}

	/**
	 * Unboxes the stored start index, so a letter with no entry throws NullPointerException.
	 */
	public int getPositionForLetter(String letter) {
		return letterPositions.get(letter);
	}

	public Map<String, Integer> getLetterPositions() {
		return letterPositions;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// An out-of-range section index is clamped to the first or last section rather than
		// throwing.
		if (sectionIndex >= sectionPositions.length) {
			sectionIndex = sectionPositions.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		return sectionPositions[sectionIndex];
	}

	/**
	 * Finds the first offset greater than position and returns the section before it. With offsets
	 * [0, 3, 5], position 4 fails 4 < 0 and 4 < 3 but passes 4 < 5 at i = 2, so it returns 1, the
	 * B block. A position past every offset falls into the last section.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public View getHeaderView(int pos, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CityViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.mll_choose_city_head_item, parent, false);
			viewHolder.titleView=(TextView) convertView.findViewById(R.id.tv_head);
			convertView.setTag(viewHolder);

		}else {
			viewHolder=(CityViewHolder) convertView.getTag();
		}
		// The header text comes from the per-row initial built in the constructor, not from
		// sectionTitles.
		viewHolder.titleView.setText(sectionHeaders.get(pos));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the initial's char code, so adjacent rows with the same initial share
		// one sticky header.
		return  sectionHeaders.get(position).charAt(0);
	}
	/**
	 * Keeps only cities whose getV() is null or empty; a null input list yields an empty list,
	 * never null.
	 */
	private List<CityListBean.City> filterCities(List<CityListBean.City> cityList) {
		List<CityListBean.City> appCities = new ArrayList<CityListBean.City>();
		if (cityList != null) {
			for (CityListBean.City city : cityList) {
				if (TextUtils.isEmpty(city.getV())&&!TextUtils.equals("1",city.getV())) {
					appCities.add(city);
				}
			}
		}
		return appCities;
	}

	class CityViewHolder {
		private TextView titleView;
	}
	/**
	 * Receives the flat index in cities of the city that was tapped.
	 */
	public interface OnCitySelectedListener {
		public void onCitySelected(int position);
	}
}
