/*
 * Carries the joined coupon list built by GoodsCouponCallBack, with main activity entries first
 * and sub activity entries after.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsCouponSubBean;

import java.util.List;

public class GoodsCouponModuleBeanNew extends BaseBean {

	public List<GoodsCouponSubBean> goodsCouponList;
}
