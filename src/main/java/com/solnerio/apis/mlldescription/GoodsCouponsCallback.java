/*
 * Fixes BeanCallback's target type to GoodsCouponBeanNew, so a good reply reaches onSuccess with
 * data holding a GoodsCouponBeanNew.
 */
package com.solnerio.apis.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsCouponBeanNew;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * A coupon page: its main and sub activities.
 */
class GoodsCouponsCallback extends BeanCallback {
    GoodsCouponsCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        super(descriptionApi, responseBean, callBack, GoodsCouponBeanNew.class);
    }
}
