/*
 * Describes one filter property with its value, name, sort key and a list of name and URL choices.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.solnerio.apis.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PropertyListBeanModule extends BaseBean {
    public String value;
    public String name;
    public List<CoreListBeanModule> core_list;
    public String all_core_cat_url;
    public String sort;

    public static class CoreListBeanModule extends BaseBean implements Serializable{

        public String name;
        public String url;

    }

}
