/*
 * Turns a text reply into a bean of the given type with the app's Gson and reports it through the
 * HttpCallBack. The caller's ResponseBean is filled in and passed on, so its flagId goes back with
 * the answer.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Parses a 200 reply into the given type as response.data, like GoodsStyleCallback; any other
 * status, an unparsable reply or a failed request goes to onError.
 */
class BeanCallback extends TextHttpResponseHandler {
    final DescriptionApi owner;
    final ResponseBean response;
    final HttpCallBack callback;
    final Type type;

    BeanCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack, Type type) {
        owner = descriptionApi;
        response = responseBean;
        callback = callBack;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // An empty body goes straight to onError with the status code and headers.
        if (!responseString.equals("")) {
            Object bean = null;
            // Any status other than 200 leaves bean null, so the reply ends in onError even if the
            // body is present.
            if (statusCode == 200) {
                try {
                    // A parse exception is swallowed and leaves bean null, giving the same error
                    // path as a bad status.
                    bean = UILApplication.getInstance().gson.fromJson(responseString, type);
                } catch (Exception e) {
                }
            }
            if (bean != null) {
                // On success only data is set; code and headers keep whatever the caller put in
                // the bean.
                response.data = bean;
                callback.onSuccess(response);
            } else {
                response.code = statusCode;
                response.errorMsg = "获取数据错误";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "获取数据错误";
            response.headers = headers;
            callback.onError(response);
        }
    }

    /*请求失败*/
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        // The server's reply text, which can be null, becomes the error message.
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
