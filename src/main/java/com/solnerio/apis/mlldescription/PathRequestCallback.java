package com.solnerio.apis.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Any path: the reply as parsed JSON (maps, lists, strings, numbers).
 */
class PathRequestCallback extends BeanCallback {
    /**
     * With Object as the type, Gson gives numbers as Double, so 3 arrives as 3.0.
     */
    PathRequestCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        super(descriptionApi, responseBean, callBack, Object.class);
    }
}
