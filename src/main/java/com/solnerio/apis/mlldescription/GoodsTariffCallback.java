/*
 * Parses the reply as GoodsCouponBeanNew, the same type GoodsCouponsCallback uses; other statuses
 * and parse failures go to onError.
 */
package com.solnerio.apis.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsCouponBeanNew;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * goods_tariff: the goods' main and sub activities.
 */
class GoodsTariffCallback extends BeanCallback {
    GoodsTariffCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        super(descriptionApi, responseBean, callBack, GoodsCouponBeanNew.class);
    }
}
