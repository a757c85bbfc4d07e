/*
 * Holds one filtered page of collected goods and a total count.
 */
package com.solnerio.contentprovider.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class ResponsBean extends BaseBean {
	public List<MyCollectListBean> lists;
	public int pager;
}
