/*
 * Gson fills the four private string fields from matching JSON keys, and callers read them only
 * through the getters. act_time stays a string for callers to convert.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * One activity of the goods_tariff reply; act_time is in seconds.
 */
public class GoodsCouponSubBean extends BaseBean {
    private String act_tag;
    private String act_desc;
    private String act_time;
    private String act_url;

    public String getAct_tag() {
        return act_tag;
    }

    public String getAct_desc() {
        return act_desc;
    }

    public String getAct_time() {
        return act_time;
    }

    public String getAct_url() {
        return act_url;
    }
}
