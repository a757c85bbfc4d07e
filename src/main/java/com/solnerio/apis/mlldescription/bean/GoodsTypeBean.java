/*
 * Result object that GoodsTypeHandler fills from JSON: one display string plus two lists of
 * attribute entries. The two entry types differ only in that AttrColors has an extra current
 * field, and every value in both is a string.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsTypeBean extends BaseBean {

    //parm型号规格

    public String goods_spec_show;
    /**
     * This list is null, not empty, when the reply has no attr_types key.
     */
    public List<AttrTypesBean> attr_types;

    public static class AttrTypesBean extends BaseBean {
        public String join_id;
        public String goods_id;
        public String son_goods_sn;
        public String attr_name;
        public String attr_color;
        public String order_sort;
        public String goods_url;
        public String is_main_goods;
    }


    //color型号规格
    public List<AttrColors> attr_colors;

    public static class AttrColors extends BaseBean {
        public String join_id;
        public String goods_id;
        public String son_goods_sn;
        public String attr_name;
        public String attr_color;
        public String order_sort;
        public String goods_url;
        public String current;
        public String is_main_goods;
    }
}
