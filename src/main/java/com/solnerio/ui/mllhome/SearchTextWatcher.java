/*
 * Refilters on every text change, reading the editor's whole text rather than the changed range.
 * It stores the matches in the activity's searchResults, which onItemClick later indexes.
 */
package com.solnerio.ui.mllhome;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	//输入文字时触发
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	 //获取当前字符串
		String string = activity.searchEditor.getText().toString();
		
		activity.searchResults = activity.filterCities(string);

		// Empty text also makes filterCities return an empty list, so the else branch below shows
		// the hot-city area again.
		if (string.length() == 0)
		{
			activity.searchHintView.setVisibility(View.VISIBLE);
			activity.searchResultContainer.setVisibility(View.GONE);
		}

		//得到查询到的个数
		if (activity.searchResults.size() > 0)
		{
			//让适配器更新现有的查询到的城市
			activity.searchAdapter.updateCities(activity.searchResults);
			//使能过滤后的记录可见、未过滤后的记录不可见
			activity.searchResultList.setVisibility(View.VISIBLE);
			activity.hotCityContainer.setVisibility(View.GONE);
		} else
		{
			activity.searchResultList.setVisibility(View.GONE);
			activity.hotCityContainer.setVisibility(View.VISIBLE);
		}
	}

	SearchTextWatcher(ChooseCityActivity chooseCityActivity)
	{
		activity = chooseCityActivity;
	}

	final ChooseCityActivity activity;

}
