/*
 * Package-private activity entry from goods-list replies, holding a link and a name.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

class ActivityBean extends BaseBean {
    public String url;
    public String name;
}
