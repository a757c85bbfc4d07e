/*
 * Reads a JSON envelope whose error field selects the outcome. "0" means the data object is parsed
 * into a SecKillGoodBean, cached and delivered. Any other value, including a missing field,
 * delivers an empty SecKillGoodBean as success. Non-200 codes, parse failures and transport
 * failures go to api.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import org.apache.http.Header;
import org.json.JSONObject;

class SecKillResponseHandler extends TextHttpResponseHandler {

    final HomeRepository api;
    final ResponseBean response;
    final HttpCallBack callback;


    SecKillResponseHandler(HomeRepository api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // optString gives an empty string when error is absent. That does not equal "0",
                // so a reply without the field takes the empty-bean branch.
                String error = jsonObject.optString("error");
                if ("0".equals(error)) {
                    JSONObject jobDate;
                    // getJSONObject throws if data is missing or is not an object, sending the
                    // reply to the catch.
                    jobDate = jsonObject.getJSONObject("data");
                    // The data object is re-serialised so that Gson can map it onto the bean.
                    String json = jobDate.toString();
                    SecKillGoodBean temp = api.gson.fromJson(json, SecKillGoodBean.class);
                    response.data = temp;
                    // Fixed key with no request-specific part; the empty-bean branch caches
                    // nothing.
                    api.cache.put("http://www.shop.example/core_api/AppYbj/apigetSecInfo/", temp, 1800);//half hour
                    callback.onSuccess(response);
                } else {
                    response.data = new SecKillGoodBean();
                    callback.onSuccess(response);
                }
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
