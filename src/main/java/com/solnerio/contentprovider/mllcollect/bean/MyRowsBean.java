/*
 * One group entry: a name, its count and the ids of the goods in that group.
 */
package com.solnerio.contentprovider.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class MyRowsBean extends BaseBean {
	public String catName;
	public int number;
	public List<String> goodsIds;

	@Override
	public String toString() {
		return "MyRowsBean [catName=" + catName + ", number=" + number + ", goodsIds=" + goodsIds + "]";
	}
}
