/*
 * Response shape for a hot-content query: a status code, a description and a list of rows, each
 * row holding string fields for order, link, image source and size.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class HotResponseBean extends BaseBean {
    public String code;
    public String description;
    public List<RowsBean> rows;

    public static class RowsBean  extends  BaseBean {
        public String ad_code;
        public String ad_order;
        public String desc;
        public String cat_id;
        public String url;
        public String src;
        public String src_width;
        public String src_height;
    }
}
