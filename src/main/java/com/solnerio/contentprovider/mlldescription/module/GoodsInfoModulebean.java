/*
 * Flat holder for goods detail values that GoodsInfoCallBack copies field by field from
 * GoodsInfobean. Every value is a String except groupBuy, which keeps the API's GroupBuy type.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsInfobean;

public class GoodsInfoModulebean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String goods_id;
	/**
	 * 点击率
	 */
	public String click_count;
	/**
	 * 此商品的库存量
	 */
	public String goods_number;
	/**
	 * 市场价
	 */
	public String market_price;

	/**
	 * shop_price and show_price are separate values copied unchanged from the response. Nothing
	 * here derives one from the other.
	 */
	public String shop_price;

	public String show_price;

	/**
	 * 促销价，折扣价
	 */
	public String promote_price;
	/**
	 * 商品图片
	 */
	public String goods_img;
	/**
	 * 此商品的名字
	 */
	public String goods_name;
	/**
	 * 商品地址
	 */
	public String goods_url;
	/**
	 * 原来的名字
	 */
	public String master_goods_name;

	/**
	 * water_1024 and no_water_565 are copied as given from the response fields with the same
	 * names.
	 */
	public String water_1024;

	public String no_water_565;
	/**
	 * 已经卖了的商品的数量
	 */
	public String total_sold_yes_count;

	public String style_name;
	/**
	 * 品牌名称
	 */
	public String brand_name;
	
	
	public GoodsInfobean.GroupBuy groupBuy;
	
	/**
	 * Prints every field, and string concatenation shows null fields as "null". groupBuy is
	 * printed through its own toString.
	 */
	@Override
	public String toString() {
		return "GoodsInfoModulebean [goods_id=" + goods_id + ", click_count="
				+ click_count + ", goods_number=" + goods_number
				+ ", market_price=" + market_price + ", promote_price="
				+ promote_price + ", goods_img=" + goods_img + ", goods_name="
				+ goods_name + ", goods_url=" + goods_url
				+ ", master_goods_name=" + master_goods_name + ", water_1024="
				+ water_1024 + ", no_water_565=" + no_water_565
				+ ", total_sold_yes_count=" + total_sold_yes_count + ", style_name="
				+ style_name + ", brand_name=" + brand_name + ", show_price="
				+ show_price + ", shop_price=" + shop_price + ", groupBuy=" + groupBuy + "]";
	}
	
}
