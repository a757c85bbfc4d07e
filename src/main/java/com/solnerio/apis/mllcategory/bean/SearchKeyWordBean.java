/*
 * A keyword plus its list of analysed values. toString renders the word and the list on one line.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class SearchKeyWordBean extends BaseBean {

	public ArrayList<String> analyseValues;
	public String word;

	@Override
	public String toString() {
		return "SearchKeyWordBean{" +
				"word='" + word + '\'' +
				", analyseValues=" + analyseValues +
				'}';
	}
}
