/*
 * Parses a page of the model list into a ModelListsBean, stamps it with version "2.5", caches it
 * under the key loadList checks, and hands it to the callback. Any exception, including one thrown
 * inside callback.onSuccess, turns into onError with a fixed message. Transport failures carry the
 * raw body and the throwable.
 */
package com.solnerio.apis.model;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class ModelListHandler extends TextHttpResponseHandler {
    final ModelApi api;
    final ResponseBean bean;
    final String page;
    final HttpCallBack callback;

    ModelListHandler(ModelApi api, ResponseBean bean, String page, HttpCallBack callback) {
        super();
        this.api = api;
        this.bean = bean;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        // This handler has no status check, so any status that arrives in onSuccess is parsed.
        try {
            ModelListsBean bean2 = api.gson.fromJson(responseBody, ModelListsBean.class);
            bean.data = bean2;

            // This dereference throws on a null parse result from an empty body, which leads to
            // onError. The "2.5" stamp makes the entry acceptable to loadList's cache check.
            bean2.version = "2.5";
            String url = "http://www.shop.example/mll_api/api/app_ybj2_list";
            // Rebuilt the same way as in loadList; for page "3" the key ends in "CacheKey349".
            String key = url + "Cache" + "Key" + page + 49;
            api.cache.put(key, bean2, 7000 + 200);

            callback.onSuccess(bean);
        } catch (Exception e) {
            bean.code = statusCode;
            bean.errorMsg = "数据获取失败";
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
