/*
 * Groups review data: per-level counts, percentages, the overall rank, the comment list and paging
 * numbers. The outer fields use ReviewsBean's nested types. GoodsReviewsCallBack does not build
 * this class.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;

import java.util.List;

public class GoodsReviewsModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public ReviewsBean.commentLeveLcount comment_level_count;

	public ReviewsBean.commentsPercent comments_percent;

	public String comment_all_rank;

	public List<ReviewsBean.commentList> comment_list;

	/**
	 * current, page, totalpage and next_page are plain ints, so an unset value reads as 0 rather
	 * than null.
	 */
	public int current;

	public int totalpage;

	public int page;

	public int next_page;

	public String comments_count;

	public List<String> page_numbers;

	public String slash;

	/**
	 * The three nested classes here are separate types from the same-named ReviewsBean classes
	 * that the fields above hold.
	 */
	public static class commentsPercent extends BaseBean {

		public String per_ch;
		public String per_cz;
		public String per_cc;
	}

	public static class commentLeveLcount extends BaseBean {
		public String only_show;
		public String low;

		public String high;

		public String middle;
	}

	
	public static class commentList extends BaseBean {

		public String comment_id;
		public String content;
		public String user_name;
		public String add_time;// 评价时间
		public String comment_rank;
		public String s_comment_count;
		public String s_love_count;
		public String GiftGoodsName;// 赠送的商品名称
		public String GiftGoodsUrl;// 赠送商品地址
		public String city_name; // 城市
		public String order_time; // 购买时间
		public String is_xiujia;
		public String property_type;
		public String level_name;
		public String level_id;
	}

}
