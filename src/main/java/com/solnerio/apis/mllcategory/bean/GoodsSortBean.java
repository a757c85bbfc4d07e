/*
 * Root of the catalog reply, parsed and cached by CatalogResponseHandler; it wraps the category
 * groups.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

public class GoodsSortBean extends BaseBean {

    public CategorySortMapBean categorySortMap;
}
