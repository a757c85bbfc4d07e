package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * The new_goodsType reply: the types and colours the goods comes in.
 */
public class GoodsStyleBean extends BaseBean {
    /**
     * Either list is null when the reply lacks its key.
     */
    public List<AttrItem> attr_colors;
    public List<AttrItem> attr_types;
    public String goods_spec_show;

    /**
     * selected and disabled are "1" when set; goodsId is the goods of that type or colour.
     */
    public static class AttrItem extends BaseBean {
        public String goodsId;
        public String typeName;
        public String colorName;
        /**
         * Only "1" means set; null or any other value means not set.
         */
        public String selected;
        public String disabled;
    }
}
