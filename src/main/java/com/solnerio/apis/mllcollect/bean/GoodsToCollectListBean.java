/*
 * Holds a paged list of collected goods as nested public-field types. Per-entry counts sit in
 * record_count and a total in collection_all. Paging data sits in pager, with its search filter
 * inside it, and the goods themselves sit in goods_list.glist. Every nested class extends BaseBean
 * like the outer one, and all fields start as null or 0 until they are filled.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class GoodsToCollectListBean extends BaseBean{

    /**
     * This is a list, unlike the int record_count inside pagerBean; each entry carries its count
     * as a String in num.
     */
    public ArrayList<RecordCountBean> record_count;

    public static class RecordCountBean extends BaseBean{

        public String num;

    }

    public int collection_all;

    /**
     * The type name starts with a lower-case letter and is used as it stands; renaming the class
     * also changes this field's declared type.
     */
    public pagerBean pager;

    public static class pagerBean extends BaseBean{

        /**
         * The page link markers are Strings, while page, page_count, start, size and record_count
         * are ints, so any paging arithmetic has to use the int fields.
         */
        public String page_prev;
        public int page_count;
        public String page_last;
        public String page_next;
        public int page;
        public int start;
        public String page_first;
        public String url;
        public int record_count;
        public int size;

        /**
         * Search filter nested in the pager, holding act and collection_cat.
         */
        public SearchBean search;

    }

    public static class SearchBean extends BaseBean{

        public String act;
        public String collection_cat;

    }

    /**
     * Goods sit one level down, in goods_list.glist, not directly on this bean.
     */
    public GoodsListBean goods_list;

    public static class GoodsListBean extends BaseBean{

        public ArrayList<GoodslBean> glist;

    }

    public static class GoodslBean extends BaseBean{

        /**
         * Prices, counts, flags and dates are all Strings here, so callers must parse them before
         * doing arithmetic or comparisons.
         */
        public String sold_count;
        public String goods_id;
        public String style_id; //'款式编号',
        public String goods_name; //'品名',
        public String goods_thumb; //'商品在前台显示的微缩图',
        public String goods_thumb_1;
        public String goods_thumb_290_192; //'商品在前台显示的290_192微缩图',
        public String goods_thumb_345_229; //'商品在前台显示的345_229微缩图',
        public String goods_thumb_576_382; //'商品在前台显示的576_382微缩图',
        public String goods_thumb_1_576_382; //'商品在前台显示的微缩图',
        public String goods_thumb_1_290_192; //'商品在前台显示的微缩图',
        public String goods_thumb_1_345_229; //'商品在前台显示的微缩图',
        public String goods_link;
        public String market_price; //市场参考价,
        public String shop_price; //商品会员价,
        /**
         * Separate field from the flat sales and popularity Strings declared further down; the two
         * sets are not linked.
         */
        public SalesPopularBean sales_popular;

        public PriceTypeBean price_type;

        public String commentcount;
        public String popularity; //人气,
        public String url; //链接,
        public String promote_price; //促销价格,
        public String effect_price; //活动价格,
        public String promote_start_date;
        public String promote_end_date;
        public String activity_type; //活动类型,
        public String sales; //销量,
        public String user_price;
        public String is_on_sale;
        public String shopprice;
        public String comment_num; //评论数量,
        public String add_time;
        public String pinyin;
        public String click_count;
        public String goods_sn;
        public String org_price;
        public String rec_id;
        public String relation_goods;
        public String is_attention;

    }

    public static class SalesPopularBean extends BaseBean{

        public String sales; //销量,
        public String popularity; //人气,

    }

    public static class PriceTypeBean extends BaseBean{

        public String type;
        public String show_price; //商品会员价,

    }

}
