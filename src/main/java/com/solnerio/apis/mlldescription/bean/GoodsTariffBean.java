/*
 * Holds two strings read from JSON keys of the same names.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

public class GoodsTariffBean extends BaseBean {
    public String goods_sub_title;
    public String goods_sub_title_link;
}
