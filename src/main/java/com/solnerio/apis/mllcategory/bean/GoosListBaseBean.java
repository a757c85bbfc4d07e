/*
 * Top-level goods-list reply parsed by GoodsListResponseHandler. It holds paging figures, sort and
 * paging links, filter properties, activities and the goods themselves, with field names matching
 * the JSON keys.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GoosListBaseBean extends BaseBean {

	public List<ActivityBean> actArray;
	public int max_page;
	public ArrayList<PropertyListBean> propertyList;
	public String page_count;
	public int record_count;
	public int current_page;
	public Pager pager;

	/**
	 * Nested paging block in which page_count is an int, while the top-level page_count is a
	 * String.
	 */
	public static class Pager extends BaseBean {
		public int page_count;
		public int record_count;
	}

	public String order_total_sold_yes_count_url;
	public String init_image_basepath;
	public String order;
	public String order_click_count_url;
	public String order_effect_price_url;
	public String totalProSize;
	public List<PageUrlBean> dopage_url_list;
	public List<GoodsListBean> goods_list;
	public String cache_url;
	public int is_midbar_fold;
	public String sort;
	public String is_select_condition;
	public String dopage_url_first;
	public String dopage_url_previous;
	public String order_add_time_url;
	/**
	 * When non-null, its keywords parameter replaces the keywords value in the loader's url.
	 */
	public String basePriceUrl;
	public String dopage_url_end;
	public String goto_page_url;
	public String dopage_url_next;
}
