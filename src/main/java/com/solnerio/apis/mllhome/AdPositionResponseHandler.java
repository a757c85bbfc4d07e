/*
 * Parses a reply body straight into an AdPositionBean with the repository's Gson, caches it under
 * a key that ends with the request's key, and delivers it through the callback. A non-200 status,
 * a parse error or a transport failure goes to api.notifyError instead.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class AdPositionResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    /**
     * Appended to a fixed prefix to form the cache key, so replies for different keys are cached
     * apart.
     */
    final String key;
    final ResponseBean response;
    final HttpCallBack callback;


    AdPositionResponseHandler(HomeRepository api, String key, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.key = key;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Logs the raw body before the status check, so non-200 bodies are logged too.
        Logger.logVerbose("getAdPositionByCityId", "response=" + responseString);
        if (statusCode == 200) {
            try {
                AdPositionBean temp = api.gson.fromJson(responseString, AdPositionBean.class);
                //OffLine cache
                String OFFLINE_KEY = "http://www.shop.example/mll_api/api/ad_common_api?ad_code=khapp_syjdtCacheKey" + key;
                // Third argument 7200, larger than the 1800 used by the floor handlers.
                api.cache.put(OFFLINE_KEY, temp, 7200);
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
