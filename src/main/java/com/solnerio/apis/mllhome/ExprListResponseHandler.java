/*
 * Parses the reply body as a JSON array of ExprBean, stores the raw body text in the repository
 * cache under a key ending with the request key, and returns the list through the callback.
 * Failures go to api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.List;

import org.apache.http.Header;

class ExprListResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    final String key;
    final ResponseBean response;
    final HttpCallBack callback;


    ExprListResponseHandler(HomeRepository api, String key, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.key = key;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // No status-code check is made here: any body that reaches onSuccess and parses is
        // accepted.
        try {
            // A fresh type token carries List<ExprBean> to Gson; a body that is not a JSON array
            // throws and is reported through notifyError.
            List<ExprBean> list = api.gson.fromJson(responseString, new ExprListCityTypeToken(this).getType());
            //offline save
            String OFFLINE_KEY = "http://www.shop.example/mll_api/api/exprListCityCacheKey" + key;
            // Unlike the other handlers, the cached value is the unparsed string, and no third
            // argument is passed.
            api.cache.put(OFFLINE_KEY, responseString);
            response.data = list;
            callback.onSuccess(response);
        } catch (Exception e) {
            api.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

}
