/*
 * Data holders for product listing results: GoodsBean carries one product's identifiers, names,
 * prices, sales count and image URLs in several sized variants. GoodslistModule wraps one page of
 * such products together with paging state, server-built sort and paging URLs and the property
 * filters shown alongside the list.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsBean extends BaseBean {
	public int shop_id;
	public String imgurl;
	public double shop_price;
	public double show_price;
	public String no_water_565;
	public String goods_name;
	public String new_goods_name;
	public String id;
	public String img_290_192;
	public String img_345_229;
	public String img_576_382;
	public String water_1024;
	public String goods_sn;
	public String brand_name;
	public String style_name;
	public double market_price;
	public int total_sold_yes_count;
	public String activity_name;
	public String goods_uri;
    public String shop_name;

	public String goods_thumb;

	public String goods_thumb_2;

	public String goods_thumb_1;


	/**
	 * One page of goods plus the URLs a client follows to re-sort, filter or move between pages.
	 */
	public static class GoodslistModule extends BaseBean {

		public List<GoodsBean> list;
		/**
		 * max_page and current_page together bound page navigation, alongside the dopage and
		 * goto_page URLs.
		 */
		public int max_page;
		public int current_page;

		public String order;
		
		public String order_add_time_url; //时间降序
		public String order_total_sold_yes_count_url; //热销降序
		public String order_effect_price_url; //精选降序
		public String order_click_count_url; //点击收藏降序
		public ArrayList<PropertyListBean> propertyList;
		public String dopage_url_previous;
		public String dopage_url_next;
		public String dopage_url_first;
		public String dopage_url_end;
		public String goto_page_url;
		public String basePriceUrl;



	}

}
