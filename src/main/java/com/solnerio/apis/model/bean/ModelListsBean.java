/*
 * Parsed body of one page of the model list, which ModelListHandler fills through Gson and caches
 * whole. The top level holds a list of YbjList groups and a YbjPages block of page counters. Each
 * group carries location and house fields plus an ArrayList of YbjSuit entries. YbjListFilter has
 * the same group fields but holds a single suit. The version field is set in code after parsing,
 * and loadList reads it to decide whether a cached page is still usable.
 */
package com.solnerio.apis.model.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ModelListsBean extends BaseBean {

    /**
     * The groups on this page; null when the reply has no ybjlist key.
     */
    public List<YbjList> ybjlist;
    /**
     * Set to "2.5" by ModelListHandler before caching. loadList accepts a cached page only when
     * this is non-empty and equal to "2.5".
     */
    public String version;
    /**
     * The page counters from the reply; null when the key is missing.
     */
    public YbjPages ybjpages;

    @Override
    public String toString() {
        return "ModelListsBean{" +
                "ybjlist=" + ybjlist +
                ", version='" + version + '\'' +
                ", ybjpages=" + ybjpages +
                '}';
    }

    /**
     * One suit within a group. Every field is a string, including numbers such as area and
     * user_love_num. It is static, so it can be created without an outer ModelListsBean.
     */
    public static class YbjSuit extends BaseBean {
        public String id;
        public String expr_id;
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
        public String img_600_400;
        public String img_710_473;
        public String img_1182_788;

        @Override
        public String toString() {
            return "YbjSuit{" +
                    "id='" + id + '\'' +
                    ", expr_id='" + expr_id + '\'' +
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
                    ", img_600_400='" + img_600_400 + '\'' +
                    ", img_710_473='" + img_710_473 + '\'' +
                    ", img_1182_788='" + img_1182_788 + '\'' +
                    '}';
        }
    }

    /**
     * An inner, non-static class, so creating one in code needs an enclosing instance, as in
     * outer.new YbjPages().
     */
    public class YbjPages extends BaseBean {
        /**
         * Unlike the rest of the list data, the page counters are ints, so they default to 0 when
         * the reply leaves them out.
         */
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
     * One group of the list, with its location and house fields and its suits. It is an inner
     * class, so code that creates one needs an enclosing ModelListsBean.
     */
    public class YbjList extends BaseBean {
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
        /**
         * All suits of this group; a null list means the reply gave none.
         */
        public ArrayList<YbjSuit> suit;

        @Override
        public String toString() {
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
                    ", suit=" + suit +
                    '}';
        }
    }

    /**
     * Has the same fields as YbjList but holds one YbjSuit instead of a list. It is static, so
     * code can build one without an outer instance.
     */
    public static class YbjListFilter extends BaseBean {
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
        public YbjSuit suit;

        @Override
        public String toString() {
            // The output is labelled "YbjList", so log lines from both group types look alike.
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
                    ", suit=" + suit +
                    '}';
        }
    }
}
