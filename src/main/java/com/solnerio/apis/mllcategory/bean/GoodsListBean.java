/*
 * One product entry within goods_list. Gson fills fields by matching JSON key names, so renaming a
 * field breaks parsing.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

public class GoodsListBean extends BaseBean {

	public String goods_thumb;

	/**
	 * Prices are doubles, while shop_id and the sold count are ints, so non-numeric JSON in those
	 * fields fails parsing.
	 */
	public double market_price;
	public String id;
	public String style_name;
	public int shop_id;
	public String shop_name;
	public String activity_name;
	public String goods_thumb_1;
	public String goods_thumb_2;
	public String new_goods_name;
	public double shop_price;
	public String goods_sn;
	public String goods_uri;
	public String goods_name;
	public double show_price;
	public int total_sold_yes_count;
	public String brand_name;
}
