/*
 * Holds three public String fields, i, p and n, with no accessors or checks.
 */
package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

public class HotCityListBean extends BaseBean{
	
	public String i;
	public String p;
	public String n;
		
}
