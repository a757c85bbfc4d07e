/*
 * Parses the city-list reply into a CityBean, stores it in the home repository's cache under the
 * key that loadCityList reads, and then reports success. Failures go through the repository's
 * notifyError, so the caller's ResponseBean receives the code, message, headers and cause.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class CityListHandler extends TextHttpResponseHandler {

    final HomeRepository repository;
    final ResponseBean response;
    final HttpCallBack callback;

    CityListHandler(HomeRepository repository, ResponseBean response, HttpCallBack callback) {
        this.repository = repository;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                CityBean data = repository.gson.fromJson(responseString, CityBean.class);
                response.data = data;
                // The data is cached before the callback runs, so later loadCityList calls are
                // answered from the cache, with no request, for as long as the entry stays there.
                repository.cache.put("http://www.shop.example/mll_api/api/exprListCityCacheKey", data);
                callback.onSuccess(response);
            } catch (Exception e) {
                // Parse exceptions, and any exception from callback.onSuccess, are reported with
                // the code 200 and the exception attached.
                repository.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
            }
        } else {
            repository.notifyError(response, statusCode, headers, "服务器返回数据异常", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        repository.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }
}
