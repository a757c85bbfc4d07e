/*
 * Turns the detail reply for one suit into a ModelDetailBean, caches it, and hands it to the
 * callback inside the caller's ResponseBean. Only a 200 status is parsed. Any other status, and
 * any exception thrown while parsing, caching or inside callback.onSuccess, goes to onError with
 * the fixed "获取数据失败" text, the status and the headers. Transport failures instead pass the raw
 * body and the throwable.
 */
package com.solnerio.apis.model;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class ModelDetailHandler extends TextHttpResponseHandler {
    final ModelApi api;
    final ResponseBean bean;
    final String suitId;
    final HttpCallBack callback;

    ModelDetailHandler(ModelApi api, ResponseBean bean, String suitId, HttpCallBack callback) {
        super();
        this.api = api;
        this.bean = bean;
        this.suitId = suitId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (statusCode == 200) {
            try {
                ModelDetailBean bean2 = api.gson.fromJson(responseBody, ModelDetailBean.class);

                // An empty body makes Gson return null, so this line throws and the catch reports
                // an error. Stamping "2.5" is what lets loadDetail accept the entry from the cache
                // on a later call.
                bean2.version = "2.5";
                bean.data = bean2;
                String key = "http://www.shop.example/mll_api/api/app_ybj2_detailCacheKey" + suitId;
                // The key format and the third argument, 7000 + 200 = 7200, are the same as in the
                // list handler's cache write.
                api.cache.put(key, bean2, 7000 + 200);

                callback.onSuccess(bean);
            } catch (Exception e) {
                bean.code = statusCode;
                bean.errorMsg = "获取数据失败";
                bean.headers = headers;
                callback.onError(bean);
            }
        } else {
            bean.code = statusCode;
            bean.errorMsg = "获取数据失败";
            bean.headers = headers;
            callback.onError(bean);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        bean.code = statusCode;
        bean.errorMsg = responseBody;
        bean.headers = headers;
        bean.throwable = error;
        callback.onError(bean);
    }
}
