/*
 * Describes one element of the array that MatchGoodsResponseHandler parses: a main product, a sort
 * name and a list of TuijianBean entries.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class MatcjGoodsBean extends BaseBean{
	
	public MaingoodsBean maingoods;
	public String sort_name;
	public List<TuijianBean> tuijian;
	
	/**
	 * TuijianBean and MaingoodsBean declare the same 15 String fields but are distinct types. A
	 * value of one cannot be assigned to the other, and a field added to one has to be added to
	 * the other by hand.
	 */
	public static class TuijianBean extends BaseBean{		
		public String goods_thumb_1_345_229;
		public String goods_name;
		public String goods_url;
		public String style_name;
		public String goods_thumb_290_192;
		public String brand_name;
		public String goods_thumb_1;
		public String goods_id;
		public String goods_thumb_1_290_192;
		public String goods_thumb_345_229;
		/**
		 * Prices and sold counts are held as text, so callers must parse them if they need
		 * numbers.
		 */
		public String effect_price;
		public String goods_thumb;
		public String goods_thumb_1_576_382;
		public String total_sold_count;
		public String goods_thumb_576_382;
	}
	
	public static class MaingoodsBean extends BaseBean {
		public String goods_thumb_1_345_229;
		public String goods_name;
		public String goods_url;
		public String style_name;
		public String goods_thumb_290_192;
		public String brand_name;
		public String goods_thumb_1;
		public String goods_id;
		public String goods_thumb_1_290_192;
		public String goods_thumb_345_229;
		public String effect_price;
		public String goods_thumb;
		public String goods_thumb_1_576_382;
		public String total_sold_count;
		public String goods_thumb_576_382;
	}
}
