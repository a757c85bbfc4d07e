/*
 * Response holder with a code, a description and a rows list whose RowsBean entries carry goods
 * name, prices, thumbnails, category, style, brand and sold count.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;

public class UpdataGoodsBean extends BaseBean{

    public String code;
    public String description;
    public ArrayList<RowsBean> rows/*列表*/;

    public static class RowsBean extends BaseBean {

        public String goodsName;
        public String effectPrice;
        public String effectPriceType;
        public String goodsThumb;
        public String goodsThumb1;
        public String catName;
        public String goodsId;
        public String styleName;
        public String brandName;
        /**
         * Starts with an upper-case letter, unlike its camelCase neighbours; the name is kept as
         * it stands.
         */
        public String TotalSoldCount;
    }
}
