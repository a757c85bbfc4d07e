/*
 * Fixes BeanCallback's target type to GoodsTariffBean, so a good reply reaches onSuccess with data
 * holding a GoodsTariffBean.
 */
package com.solnerio.apis.mlldescription;

import com.solnerio.apis.mlldescription.bean.GoodsTariffBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * new_goodsTariff: the sub title and its link.
 */
class NewGoodsTariffCallback extends BeanCallback {
    NewGoodsTariffCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        super(descriptionApi, responseBean, callBack, GoodsTariffBean.class);
    }
}
