/*
 * Turns the text reply of an asynchronous HTTP request into a callback result. A 200 reply with a
 * non-empty body is parsed by the application's shared Gson into a list of recommendation beans,
 * stored in the caller's ResponseBean, and then onSuccess is called. Every other outcome fills
 * that same bean's code, message and headers and calls onError. Each instance carries one
 * ResponseBean and one callback, so it answers for a single request.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsRecommendHandler extends TextHttpResponseHandler {

    final DescriptionApi repository;
    final ResponseBean response;
    final HttpCallBack callback;

    GoodsRecommendHandler(DescriptionApi repository, ResponseBean response, HttpCallBack callback) {
        this.repository = repository;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // An empty body is passed on as an error, so the callback hears about every request.
        if (!responseString.equals("")) {
            if (statusCode == 200) {
                try {
                    // The type token carries the generic List<GoodsRecommendBean> type, which a
                    // class literal cannot express, so Gson builds bean elements rather than maps.
                    response.data = UILApplication.getInstance().gson.fromJson(responseString,
                            new GoodsRecommendListToken().getType());
                    callback.onSuccess(response);
                } catch (Exception e) {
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
        } else {
            response.code = statusCode;
            response.errorMsg = "获取数据错误";
            response.headers = headers;
            callback.onError(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
