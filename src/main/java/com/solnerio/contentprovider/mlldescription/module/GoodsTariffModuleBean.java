/*
 * Holds the subtitle text and link that GoodsTariffCallBack copies from GoodsTariffBean. Either
 * can be null.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

public class GoodsTariffModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public String goods_sub_title;
	public String goods_sub_title_link;
	
}
