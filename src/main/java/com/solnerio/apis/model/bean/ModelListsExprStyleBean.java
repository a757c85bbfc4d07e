/*
 * List-page data where each row merges group fields and suit fields into one flat ExprStyleList
 * entry, rather than nesting suits the way ModelListsBean does. It pairs those rows with ExprPage
 * page counters and a version string. Both nested types are inner classes, so creating them in
 * code needs an enclosing instance. Its toString methods reuse the ModelListsBean labels.
 */
package com.solnerio.apis.model.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class ModelListsExprStyleBean extends BaseBean {

    /**
     * The flat rows of the page; null when the reply has no exprstylelist key.
     */
    public List<ExprStyleList> exprstylelist;
    /**
     * A top-level version string with the same name as the one on ModelListsBean.
     */
    public String version;
    public ExprPage exprpages;

    @Override
    public String toString() {
        // The output is labelled "ModelListsBean", "ybjlist" and "ybjpages", so logs cannot tell
        // it from ModelListsBean output.
        return "ModelListsBean{" +
                "ybjlist=" + exprstylelist +
                ", version='" + version + '\'' +
                ", ybjpages=" + exprpages +
                '}';
    }

    /**
     * The page counters for this list. Its fields are ints that default to 0 when missing, and its
     * toString prints "YbjPages".
     */
    public class ExprPage extends BaseBean {
        public int total_page;
        public int current_page;
        public int size;

        @Override
        public String toString() {
            return "YbjPages [total_page=" + total_page + ", current_page="
                    + current_page + ", size=" + size + "]";
        }
    }


    /**
     * One flat row combining the location fields of YbjList with the suit fields of YbjSuit, plus
     * expr_id_new. All values are strings.
     */
    public class ExprStyleList extends BaseBean {
        public String expr_name;
        public String province_id;
        public String city_id;
        public String district_id;
        public String expr_id;
        public String province;
        public String city;
        public String district;
        public String house_id;
        public String house_name;
        public String position;
        public String suit_id;
        public String style_id;
        public String company_id;
        public String designer_id;
        public String design_text;
        public String is_on_sale;
        public String is_visit;
        public String area;
        public String house_style;
        public String user_love_num;
        public String suit_address;
        public String style;
        public String company_name;
        public String designer;
        public String cover_highimgutl;
        public String cover_normalimgutl;
        public String house_style_name;
        public String expr_id_new;
        public String id;

        public String img_600_400;
        public String img_710_473;
        public String img_1182_788;

        @Override
        public String toString() {
            // Prints every field except id, under the label "YbjList".
            return "YbjList{" +
                    "expr_name='" + expr_name + '\'' +
                    ", province_id='" + province_id + '\'' +
                    ", city_id='" + city_id + '\'' +
                    ", district_id='" + district_id + '\'' +
                    ", expr_id='" + expr_id + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", house_id='" + house_id + '\'' +
                    ", house_name='" + house_name + '\'' +
                    ", position='" + position + '\'' +
                    ", suit_id='" + suit_id + '\'' +
                    ", style_id='" + style_id + '\'' +
                    ", company_id='" + company_id + '\'' +
                    ", designer_id='" + designer_id + '\'' +
                    ", design_text='" + design_text + '\'' +
                    ", is_on_sale='" + is_on_sale + '\'' +
                    ", is_visit='" + is_visit + '\'' +
                    ", area='" + area + '\'' +
                    ", house_style='" + house_style + '\'' +
                    ", user_love_num='" + user_love_num + '\'' +
                    ", suit_address='" + suit_address + '\'' +
                    ", style='" + style + '\'' +
                    ", company_name='" + company_name + '\'' +
                    ", designer='" + designer + '\'' +
                    ", cover_highimgutl='" + cover_highimgutl + '\'' +
                    ", cover_normalimgutl='" + cover_normalimgutl + '\'' +
                    ", house_style_name='" + house_style_name + '\'' +
                    ", expr_id_new='" + expr_id_new + '\'' +
                    ", img_600_400='" + img_600_400 + '\'' +
                    ", img_710_473='" + img_710_473 + '\'' +
                    ", img_1182_788='" + img_1182_788 + '\'' +
                    '}';
        }
    }

}
