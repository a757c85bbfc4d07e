/*
 * Reads a JSON envelope. When its error field is "0", it maps the msg object to an XGTBean with
 * Gson, caches it under a key ending with the request key, and delivers it. Any other error value
 * delivers an empty XGTBean as success. Non-200 codes, parse errors and transport failures go to
 * api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONObject;

class XgtDetailResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    /**
     * Suffix of the cache key, keeping details for different requests apart.
     */
    final String key;
    final ResponseBean response;
    final HttpCallBack callback;


    XgtDetailResponseHandler(HomeRepository api, String key, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.key = key;
        this.response = response;
        this.callback = callback;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // A missing error field becomes an empty string and so takes the else branch, like
                // any non-"0" value such as "1".
                String error = jsonObject.optString("error");
                if ("0".equals(error)) {
                    JSONObject jobDate;
                    // The payload sits under msg here, not data; a missing or non-object msg
                    // throws into the catch.
                    jobDate = jsonObject.getJSONObject("msg");
                    String json = jobDate.toString();
                    XGTBean temp = api.gson.fromJson(json, XGTBean.class);
                    // Third argument 1800. Caching happens before response.data is set, so a
                    // failing put leaves data unchanged when notifyError runs.
                    api.cache.put("http://www.shop.example/core_api/AppYbj/apigetImgDetail/CacheKey" + key, temp, 1800);//half hour
                    response.data = temp;
                    callback.onSuccess(response);
                } else {
                    // On a nonzero error the data is an empty XGTBean, so callers casting
                    // response.data to XGTBean get the expected type on this path.
                    response.data = new XGTBean();
                    callback.onSuccess(response);
                }
            } catch (Exception e) {
                api.notifyError(response, statusCode, headers, "服务器返回数据异常", e, callback);
            }
        } else {
            // A non-200 status reaches the error path with a null throwable and no parsing.
            api.notifyError(response, statusCode, headers, "服务器返回数据异常", null, callback);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        api.notifyError(response, statusCode, headers, responseString, throwable, callback);
    }

}
