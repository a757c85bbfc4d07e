/*
 * Mirrors one JSON page of reviews: paging numbers, overall counts and rank, the comment list, and
 * two nested summary objects. Only next_page, current, totalpage and page are ints, so Gson
 * converts those while every other scalar stays as text. Nested types are matched to JSON by field
 * name, so a nested object is null when its key is absent.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class ReviewsBean extends BaseBean {

    public List<String> page_numbers;
    public String slash;
    public String comments_count;
    public int next_page;
    public int current;
    public List<commentList> comment_list;
    public int totalpage;
    public String comment_all_rank;
    public int page;
    public commentLeveLcount comment_level_count;
    public commentsPercent comments_percent;

    /**
     * These class names start in lower case, but Gson maps JSON by field names, so the type names
     * play no part in parsing.
     */
    public static class commentList extends BaseBean{
        public String comment_id;
        public String user_name;
        public String city_name;
        public String property_type;
        public String content;
        public String add_time;
        public String order_time;
        public String level_name;
        public String comment_rank;
        public String level_id;
        public String is_xiujia;
        public String GiftGoodsName;
        public String GiftGoodsUrl;
        public String s_comment_count;
        public String s_love_count;
        /**
         * Each comment's pictures, read as a list of img and url pairs, and null when the key is
         * missing.
         */
        public List<PicListbean> pic_list;
    }

    public static class PicListbean extends BaseBean{
        public String img;
        public String url;
    }

    public static class commentLeveLcount extends BaseBean{
        public String only_show;
        public String high;
        public String low;
        public String middle;
    }

    public static class commentsPercent extends BaseBean{
        public String per_cz;
        public String per_cc;
        public String per_ch;
    }

}
