/*
 * Flat bean for one goods record as Gson reads it from JSON. Every field is a public String named
 * after its JSON key, so numbers, flags and dates stay as the server's text, and callers must
 * parse them themselves. The one nested object, groupBuy, is read into GroupBuy, which also keeps
 * all of its values as strings.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

public class GoodsInfobean extends BaseBean {

    /**
     * The fields carry no annotations, so Gson matches each one to the JSON key of the same name;
     * renaming a field leaves it null after parsing, with no error.
     */
    public String total_sold_yes_count;
    public String goods_id;
    public String goods_sn;
    public String lang;
    public String goods_name;
    public String goods_weight;
    public String package_number;
    public String material_id;
    public String shop_price;
    public String market_price;
    public String is_special;
    public String special_price;
    public String factory_price;
    public String is_promote;
    public String promote_start_date;
    public String promote_end_date;
    public String promote_price;
    public String in_promote_time;
    public String discount_price;
    public String goods_number;
    public String stock_volumn;
    public String is_real;
    public String brand_id;
    public String brand_name;
    public String is_hot;
    public String is_new;
    public String is_best;
    public String add_time;
    public String is_delete;
    public String click_count;
    public String master_goods_name;
    public String goods_volume;
    public String is_show_web;
    public String cat_id;
    public String no_water_565;
    public String is_postfree;
    public String is_parent_goods;
    public String son_goods;
    public String is_son_goods;
    public String style_id;
    public String goods_thumb;
    public String goods_thumb_1;
    public String cat_name;
    public String cat_pinyin;
    public String style_name;
    public String cat_url;
    public String is_on_sale;
    public String show_type;
    public String goods_url;
    public String shop_id;
    public String shop_name;
    public String show_price;
    public String activity_type;
    public String goods_img;
    public String goods_thumb2;
    public String limit_sale;
    public String postfree_end_date;
    public String red_title;
    public String water_1024;
    /**
     * Stays null when the JSON has no groupBuy key, so check it before reading its fields.
     */
    public GroupBuy groupBuy;

    public static class GroupBuy extends BaseBean {
        public String state;
        public String group_price;
        public String goods_id;
        public String start_time;
        public String end_time;
        public String already_number;
        public String limit_number;
        public String user_limit;
    }

}
