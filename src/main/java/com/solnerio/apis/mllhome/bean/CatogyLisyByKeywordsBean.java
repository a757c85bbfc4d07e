/*
 * Holds two lists parsed by Gson from the catogyList and keywordList keys, each item carrying only
 * a name. A key missing from the reply leaves its list null.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * Categories and keywords that match what the user typed.
 */
public class CatogyLisyByKeywordsBean extends BaseBean {
	private List<CatogyListBean> catogyList;
	private List<KeywordList> keywordList;

	public List<CatogyListBean> getCatogyList() {
		return catogyList;
	}

	public List<KeywordList> getKeywordList() {
		return keywordList;
	}

	/**
	 * Has the same single name field as KeywordList but is a separate type for the category
	 * entries.
	 */
	public static class CatogyListBean extends BaseBean {
		private String name;

		public String getName() {
			return name;
		}
	}

	public static class KeywordList extends BaseBean {
		private String name;

		public String getName() {
			return name;
		}
	}
}
