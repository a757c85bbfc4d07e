/*
 * Holds a list of maps from integer keys to URL strings, for a product position lookup.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.solnerio.apis.BaseBean;

import java.util.List;
import java.util.Map;

/**
 * 商品位置url
 */
public class GoodPositionUrlBean extends BaseBean {


    public List<Map<Integer,String>> urllist;


}
