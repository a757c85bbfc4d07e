/*
 * Turns the text reply of an asynchronous HTTP request into a single GoodsTypeBean, using the
 * application's shared Gson. A 200 reply with a non-empty body is parsed into the caller's
 * ResponseBean before onSuccess is called. Empty bodies, other codes, parse exceptions and
 * transport failures all fill that bean's code, message and headers and go to onError. One
 * instance holds one bean and one callback, so it serves one request.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsTypeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsTypeHandler extends TextHttpResponseHandler {

    final DescriptionApi repository;
    final ResponseBean response;
    final HttpCallBack callback;

    GoodsTypeHandler(DescriptionApi repository, ResponseBean response, HttpCallBack callback) {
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
                    // A class literal is enough here because GoodsTypeBean is not generic; its
                    // nested lists take their element types from the declared fields.
                    response.data = UILApplication.getInstance().gson.fromJson(responseString, GoodsTypeBean.class);
                    callback.onSuccess(response);
                } catch (Exception e) {
                    // Malformed JSON, and any exception from callback.onSuccess, are reported with
                    // the code 200 and the fixed message.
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
