/*
 * Holds a flat record of 14 public String fields with no accessors.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

public class XGTBean extends BaseBean{
	public String id;
	public String is_cover;
	public String designeDesc;
	public String userLoveNum;
	public String houseName;
	public String ybj_suit_id;
	public String cityName;
	public String normal_img_url;
	/**
	 * SortNum and sort_num are distinct fields because Java names are case-sensitive, so setting
	 * one leaves the other null.
	 */
	public String SortNum;
	public String SuitPosition;
	public String districtName;
	public String sort_num;
	public String big_img_url;
	public String SuitStyle;

}
