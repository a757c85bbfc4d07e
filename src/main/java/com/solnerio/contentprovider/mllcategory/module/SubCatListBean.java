/*
 * Holds one sub-category record: ids, parent link, pinyin, display type, item count, category
 * value and help image. toString prints every field for logging.
 */
package com.solnerio.contentprovider.mllcategory.module;

import com.solnerio.apis.BaseBean;

public class SubCatListBean extends BaseBean {
	public String cat_id;
	public String cat_name;
	public String parent_id;
	public String pinyin;
	public String show_type;
	public int count;
	public String categoryValue;
	public String help_img;
	@Override
	public String toString() {
		return "SubCatListBean{" +
				"cat_id='" + cat_id + '\'' +
				", cat_name='" + cat_name + '\'' +
				", parent_id='" + parent_id + '\'' +
				", pinyin='" + pinyin + '\'' +
				", show_type='" + show_type + '\'' +
				", count=" + count +
				", categoryValue='" + categoryValue + '\'' +
				", help_img='" + help_img + '\'' +
				'}';
	}
}
