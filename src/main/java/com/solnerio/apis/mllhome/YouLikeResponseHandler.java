/*
 * Maps a 200 reply straight to a YouLikeBean with Gson, caches it under a prefix plus the request
 * key, and passes it to the callback. Other outcomes are reported through api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class YouLikeResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    final String key;
    final ResponseBean response;
    final HttpCallBack callback;


    YouLikeResponseHandler(HomeRepository api, String key, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.key = key;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The raw body is logged before the status check, so every body reaching onSuccess is
        // logged.
        Logger.logInfo("====http：>猜你喜欢", responseString);
        if (statusCode == 200) {
            try {
                YouLikeBean temp = api.gson.fromJson(responseString, YouLikeBean.class);
                // Caching precedes setting response.data, so a failure in put leaves data
                // unchanged for the error report.
                api.cache.put("http://www.shop.example/appCacheKey" + key, temp, 1800);//half hour
                response.data = temp;
                callback.onSuccess(response);
            } catch (Exception e) {
                // Covers Gson parse errors as well as exceptions thrown from the cache or the
                // callback.
                api.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
            }
        } else {
            api.notifyError(response, statusCode, headers, "服务器返回数据异常", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

}
