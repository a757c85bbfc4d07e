/*
 * Parses a 200 reply into a SearchKeyWordBean with Gson, sets it on the response, caches it under
 * a prefix plus the request key, then calls back. Non-200 codes, parse errors and transport
 * failures are reported through api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcategory.bean.SearchKeyWordBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;

class SearchKeyWordResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    final ResponseBean response;
    final String key;
    final HttpCallBack callback;

    /**
     * The argument order differs from the sibling handlers: response comes before key.
     */
    SearchKeyWordResponseHandler(HomeRepository api, ResponseBean response, String key, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A null body ends onSuccess with no callback and no error report, whatever the status.
        if (responseString != null) {
            if (statusCode == 200) {
                try {
                    SearchKeyWordBean temp = api.gson.fromJson(responseString, SearchKeyWordBean.class);
                    // data is set before caching, so if cache.put throws, the response passed to
                    // notifyError already carries the parsed bean.
                    response.data = temp;
                    String OFFLINE_KEY = "http://www.shop.example/solr_api/analysis/CacheKey" + key;
                    // Third argument 3600; the key suffix separates entries per request key.
                    api.cache.put(OFFLINE_KEY, temp, 3600);
                    callback.onSuccess(response);
                } catch (Exception e) {
                    api.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
                }
            } else {
                api.notifyError(response, statusCode, headers, "服务器返回数据异常", null, callback);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }
}
