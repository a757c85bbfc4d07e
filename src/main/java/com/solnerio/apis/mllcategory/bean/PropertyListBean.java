/*
 * One filter property from a goods-list reply, with its options held in core_list.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class PropertyListBean extends BaseBean {

	public String all_core_cat_url;
	public ArrayList<CoreListBean> core_list;
	public String core_url;
	public String name;
	public String sort;
	public String value;

	/**
	 * A single option, giving its display name and the link that applies it.
	 */
	public static class CoreListBean extends BaseBean {
		public String name;
		public String url;
	}
}
