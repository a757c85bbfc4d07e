package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * One coupon entry of the raw coupon reply; callers only pass it on.
 */
public class GoodsCouponBean extends BaseBean {
}
