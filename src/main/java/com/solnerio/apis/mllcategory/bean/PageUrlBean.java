/*
 * Package-private page link with a URL and a label, listed in dopage_url_list. Gson fills the
 * private fields directly.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

class PageUrlBean extends BaseBean {
    private String url;
    private String label;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
