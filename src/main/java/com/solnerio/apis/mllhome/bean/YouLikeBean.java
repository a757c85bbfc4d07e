/*
 * Holds a paged goods result: a code, a description, a PageInfo and a list of YouLikeItem rows,
 * which GoodsPageResponseHandler builds from JSON.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢商品bean
 */

public class YouLikeBean extends BaseBean {
	public String code;
	public String description;
	public PageInfo page_info;
	/**
	 * rows starts as an empty ArrayList and, being final, cannot be reassigned by ordinary code.
	 */
	public final List<YouLikeItem> rows = new ArrayList<YouLikeItem>();

	

	@Override
	public String toString() {
		// rows is printed through List.toString, which calls each YouLikeItem's own toString, so
		// the output grows with the row count.
		return "YouLikeBean [code=" + code + ", description=" + description
				+ ", page_info=" + page_info + ", rows=" + rows + "]";
	}



	/**
	 * This is an inner, non-static class, so each instance is tied to an enclosing YouLikeBean and
	 * must be created as bean.new YouLikeItem().
	 */
	public class YouLikeItem extends BaseBean {
		public String brand;
		public String goods_id;
		public String goods_name;

		public String goods_price;
		public String goods_thumb_1;
		public String goods_thumb__2;

		public String goods_total_sale;
		public String picture;
		public String style;
		
		public YouLikeItem() {

		}

		@Override
		public String toString() {
			return "YouLikeItem [brand=" + brand + ", goods_id=" + goods_id
					+ ", goods_name=" + goods_name + ", goods_price="
					+ goods_price + ", goods_thumb_1=" + goods_thumb_1
					+ ", goods_thumb__2=" + goods_thumb__2
					+ ", goods_total_sale=" + goods_total_sale + ", picture="
					+ picture + ", style=" + style + "]";
		}
		
		

	}


	/**
	 * This class is also inner and non-static, and its three counters are Strings, so any page
	 * arithmetic must parse them first.
	 */
	public class PageInfo extends BaseBean {
		public String current_page;
		public String total_count;
		public String totalpage;

		public PageInfo() {

		}

		@Override
		public String toString() {
			return "PageInfo [current_page=" + current_page + ", total_count="
					+ total_count + ", totalpage=" + totalpage + "]";
		}
		

	}
}
