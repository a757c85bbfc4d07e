/*
 * Flattened view of one collected product, filled by GoodsListCallBack from the server's goods
 * entries. It keeps ids, name, link, add time, promotion dates, several thumbnail URL sizes,
 * popularity and comment count, plus price type and shown price copied out of price_type. Several
 * fields, such as TotalSoldCount, haveHead, brand_name, style_name, type_order_by and date_jiange,
 * are left at their defaults by that mapping. toString prints every field for logging.
 */
package com.solnerio.contentprovider.mllcollect.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;

public class MyCollectListBean extends BaseBean {
	public String rec_id;
	public String goods_name;
	/**
	 * type and show_price copy the matching fields of price_type at mapping time; later changes to
	 * price_type do not update them.
	 */
	public String type;
	public String show_price;

	public String promote_start_date;
	public String promote_end_date;

	public String goods_id;
	public String add_time;
	public String goods_link;
	public String goods_thumb;
	public String goods_thumb_1;

	public String goods_thumb_290_192;;
	public String goods_thumb_345_229;
	public String goods_thumb_576_382;

	public String goods_thumb_1_290_192;;
	public String goods_thumb_1_345_229;
	public String goods_thumb_1_576_382;

	public String TotalSoldCount;
	public GoodsToCollectListBean.PriceTypeBean price_type;
	/**
	 * Defaults to false unless set after mapping.
	 */
	public boolean haveHead;
	public String commentcount;
	public String brand_name;
	public String style_name;
	public String type_order_by;

	public String popularity;

	public String date_jiange;

	@Override
	public String toString() {
		return "MyCollectListBean [rec_id=" + rec_id + ", goods_name=" + goods_name + ", type=" + type + ", show_price=" + show_price
				+ ", promote_start_date=" + promote_start_date + ", promote_end_date=" + promote_end_date + ", goods_id=" + goods_id + ", add_time="
				+ add_time + ", goods_link=" + goods_link + ", goods_thumb=" + goods_thumb + ", goods_thumb_1=" + goods_thumb_1
				+ ", goods_thumb_290_192=" + goods_thumb_290_192 + ", goods_thumb_345_229=" + goods_thumb_345_229 + ", goods_thumb_576_382="
				+ goods_thumb_576_382+ ", goods_thumb_1_290_192="+ goods_thumb_1_290_192+ ", goods_thumb_1_345_229="+ goods_thumb_1_345_229+ ", goods_thumb_1_576_382="+ goods_thumb_1_576_382
				+ ", TotalSoldCount=" + TotalSoldCount + ", price_type=" + price_type + ", haveHead=" + haveHead + ", commentcount=" + commentcount
				+ ", brand_name=" + brand_name + ", style_name=" + style_name + ", type_order_by=" + type_order_by + ", popularity=" + popularity + ", date_jiange="
				+ date_jiange + "]";
	}
}
