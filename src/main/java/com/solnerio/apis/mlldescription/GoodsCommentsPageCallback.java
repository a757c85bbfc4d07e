/*
 * Fixes BeanCallback's target type to ReviewsBean, so each good reply reaches onSuccess with its
 * data set to a ReviewsBean.
 */
package com.solnerio.apis.mlldescription;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * goods_comment: one page of reviews.
 */
class GoodsCommentsPageCallback extends BeanCallback {
    GoodsCommentsPageCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        super(descriptionApi, responseBean, callBack, ReviewsBean.class);
    }
}
