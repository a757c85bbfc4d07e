/*
 * Parsed body of a suit's detail reply, which ModelDetailHandler fills through Gson and stores
 * whole in the cache. Flat strings describe the house, design, company and designer. Parallel
 * string lists hold image URLs in several sizes, and two nested types hold brand and goods
 * entries. The version field is set in code, not taken from the reply, and it decides whether a
 * cached copy is reused.
 */
package com.solnerio.apis.model.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class ModelDetailBean extends BaseBean {
    /**
     * ModelDetailHandler writes "2.5" here, and loadDetail reuses a cached object only when it
     * still equals "2.5".
     */
    public String version;

    public String ybj_house_name;
    public String design_text;

    public String style;
    public String area;
    public String house_style_name;
    public String suit_address;

    public String company_name;
    public String company_image;

    public String designer;
    public String designer_img;
    public String position;

    public String ybj_suit_id;
    public String user_love_num;

    public String ybj_district;
    public String ybj_city;

    /**
     * Four lists of image URL strings, one per size or kind named by the field. Their order and
     * lengths are whatever the reply supplies.
     */
    public ArrayList<String> normalImgUrl_str;
    public ArrayList<String> bigImgUrl_str;
    public ArrayList<String> img_210_210;
    public ArrayList<String> img_315_315;

    /**
     * Brand and goods entries nested in the detail reply; either list is null when the reply lacks
     * that key.
     */
    public ArrayList<Brand> brand_info;
    public ArrayList<GoodsInfo> goods_info;

    @Override
    public String toString() {
        return "ModelDetailBean{" +
                "version='" + version + '\'' +
                ", ybj_house_name='" + ybj_house_name + '\'' +
                ", design_text='" + design_text + '\'' +
                ", style='" + style + '\'' +
                ", area='" + area + '\'' +
                ", house_style_name='" + house_style_name + '\'' +
                ", suit_address='" + suit_address + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_image='" + company_image + '\'' +
                ", designer='" + designer + '\'' +
                ", designer_img='" + designer_img + '\'' +
                ", position='" + position + '\'' +
                ", ybj_suit_id='" + ybj_suit_id + '\'' +
                ", user_love_num='" + user_love_num + '\'' +
                ", ybj_district='" + ybj_district + '\'' +
                ", ybj_city='" + ybj_city + '\'' +
                ", normalImgUrl_str=" + normalImgUrl_str +
                ", bigImgUrl_str=" + bigImgUrl_str +
                ", img_210_210=" + img_210_210 +
                ", img_315_315=" + img_315_315 +
                ", brand_info=" + brand_info +
                ", goods_info=" + goods_info +
                '}';
    }

    /**
     * A brand entry within the detail reply, with a logo, description, link and two image sizes,
     * all as strings.
     */
    public static class Brand extends BaseBean {
        public String brand_loge;
        public String description;
        public String link;
        public String img_210;
        public String img_315;

        @Override
        public String toString() {
            return "Brand{" +
                    "brand_loge='" + brand_loge + '\'' +
                    ", description='" + description + '\'' +
                    ", link='" + link + '\'' +
                    ", img_210='" + img_210 + '\'' +
                    ", img_315='" + img_315 + '\'' +
                    '}';
        }
    }

    /**
     * A goods entry within the detail reply, with ids, names, a URL and image strings.
     */
    public static class GoodsInfo extends BaseBean {
        public String brand_name;
        public String goods_id;
        public String goods_img;
        public String goods_url;
        public String goods_name;
        public String cat_name;
        public String img_210;
        public String img_315;

        @Override
        public String toString() {
            return "GoodsInfo{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_img='" + goods_img + '\'' +
                    ", goods_url='" + goods_url + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", cat_name='" + cat_name + '\'' +
                    ", img_210='" + img_210 + '\'' +
                    ", img_315='" + img_315 + '\'' +
                    '}';
        }
    }
}
