/*
 * Plain data holder pairing a key string with a Long time value.
 */
package com.solnerio.apis.mlllogin.bean;

import com.solnerio.apis.BaseBean;

public class SearchKeyBean extends BaseBean {
	public String key;
	public Long time;

	public SearchKeyBean() {
	}

}
