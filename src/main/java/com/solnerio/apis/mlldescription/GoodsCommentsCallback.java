/*
 * Fixes BeanCallback's target type to ReviewsBean, so a good reply reaches onSuccess with data
 * holding a ReviewsBean.
 */
package com.solnerio.apis.mlldescription;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * goods_comment: the first page of reviews.
 */
class GoodsCommentsCallback extends BeanCallback {
    GoodsCommentsCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        super(descriptionApi, responseBean, callBack, ReviewsBean.class);
    }
}
