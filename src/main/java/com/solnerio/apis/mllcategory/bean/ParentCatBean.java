/*
 * Parent category record holding its id, parent id, name, pinyin, count and display type.
 */
package com.solnerio.apis.mllcategory.bean;

import com.solnerio.apis.BaseBean;

public class ParentCatBean extends BaseBean {

	public String cat_id;
	public String parent_id;
	public String cat_name;
	public String pinyin;
	public int count;
	public String show_type;
}
