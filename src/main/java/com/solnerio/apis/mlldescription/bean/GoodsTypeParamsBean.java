/*
 * Holds a count and a list of named properties whose values Gson reads as lists of
 * string-to-string maps.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

import java.util.HashMap;
import java.util.List;

public class GoodsTypeParamsBean extends BaseBean {

    public int count;
    public List<Info> properties;

    public static class Info extends BaseBean {
        public String name;
        public List<HashMap<String, String>> value;
    }
}
