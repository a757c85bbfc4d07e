/*
 * Converts a 200 reply into a CatogyLisyByKeywordsBean with Gson, logs it, caches it under a
 * prefix plus the request key, and passes it to the callback through the shared ResponseBean.
 * Other outcomes go to api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class CategoryByKeywordsResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    final String key;
    final ResponseBean response;
    final HttpCallBack callback;

    CategoryByKeywordsResponseHandler(HomeRepository api, String key, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.key = key;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                // Gson returns null for an empty body. In that case temp.toString() below throws,
                // and the catch reports an error.
                CatogyLisyByKeywordsBean temp = api.gson.fromJson(responseString, CatogyLisyByKeywordsBean.class);
                // Prints to standard output in addition to the verbose log line that follows.
                System.out.println(temp);
                Logger.logVerbose("getCatogyLisyByKeywords", temp.toString());

                //cache
                String OFFLINE_KEY = "http://www.shop.example/suggestion/CacheKey" + key;
                // Third argument 3600; the key suffix keeps each keyword query in its own cache
                // entry.
                api.cache.put(OFFLINE_KEY, temp, 3600);

                response.data = temp;
                callback.onSuccess(response);
            } catch (Exception e) {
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
