/*
 * Parses the reply to a like request into a ModelLike and hands it to the callback inside the
 * caller's ResponseBean. Only a 200 status is parsed, and nothing is cached. Other statuses, and
 * exceptions from parsing or from callback.onSuccess, go to onError with the fixed failure text.
 * Transport failures carry the raw body and the throwable.
 */
package com.solnerio.apis.model;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.model.bean.ModelLike;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class ModelLikeHandler extends TextHttpResponseHandler {
    final ModelApi api;
    final ResponseBean bean;
    final HttpCallBack callback;

    ModelLikeHandler(ModelApi api, ResponseBean bean, HttpCallBack callback) {
        super();
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (statusCode == 200) {
            try {
                ModelLike like = api.gson.fromJson(responseBody, ModelLike.class);
                // A null result from an empty body is passed on as data without being checked.
                bean.data = like;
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
