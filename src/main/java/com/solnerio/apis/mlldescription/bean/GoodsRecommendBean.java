/*
 * Shape of one element in the list that GoodsRecommendHandler parses: a sort_name, one maingoods
 * entry and a tuijian list of entries. TuijianBean and MaingoodsBean declare nearly the same
 * String fields, and TuijianBean adds its own sort_name, so each keeps its own JSON mapping.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsRecommendBean extends BaseBean {

    public String sort_name;

    /**
     * Gson takes the element type from this declared generic field and builds TuijianBean objects;
     * the list is null when the key is absent.
     */
    public List<TuijianBean> tuijian;

    public MaingoodsBean maingoods;

    public static class TuijianBean extends BaseBean {
        public String goods_id;
        public String goods_thumb;
        public String goods_thumb_1;
        public String goods_name;
        public String brand_name;
        public String effect_price;
        public String goods_url;
        public String sort_name;
        public String goods_thumb_290_192;
        public String goods_thumb_345_229;
        public String goods_thumb_576_382;
        public String goods_thumb_1_290_192;
        public String goods_thumb_1_345_229;
        public String goods_thumb_1_576_382;
        public String total_sold_count;
        public String style_name;
    }

    public static class MaingoodsBean extends BaseBean {
        public String goods_id;
        public String goods_thumb;
        public String goods_thumb_1;
        public String goods_name;
        public String brand_name;
        public String effect_price;
        public String goods_url;
        public String goods_thumb_290_192;
        public String goods_thumb_345_229;
        public String goods_thumb_576_382;
        public String goods_thumb_1_290_192;
        public String goods_thumb_1_345_229;
        public String goods_thumb_1_576_382;
        public String total_sold_count;
        public String style_name;
    }
}
