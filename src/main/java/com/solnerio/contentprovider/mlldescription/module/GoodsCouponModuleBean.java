/*
 * Holds a list of GoodsCouponBean entries. GoodsCouponCallBack fills GoodsCouponModuleBeanNew, not
 * this class.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBean;

import java.util.List;

public class GoodsCouponModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public List<GoodsCouponBean> couponList;
}
