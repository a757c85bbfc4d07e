/*
 * Decodes a reply as a list of lists of GoodsCouponBean and reports it on success. Unlike the
 * other handlers, it never checks the status code. Both an empty body and a JsonParseException are
 * routed through its own onFailure, so every error path sets the same fields.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsCouponBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

class RawUrlCallback extends TextHttpResponseHandler {
    final DescriptionApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    RawUrlCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        owner = descriptionApi;
        response = responseBean;
        callback = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (!responseString.equals("")) {
            List<List<GoodsCouponBean>> bean;
            Gson gson = UILApplication.getInstance().gson;
            Type type = new GoodsCouponTypeToken().getType();
            try {
                // Gson's syntax errors are subclasses of JsonParseException, so malformed JSON is
                // caught here; other runtime exceptions propagate.
                bean = gson.fromJson(responseString,type);
            } catch (JsonParseException e) {
                onFailure(statusCode, headers, responseString, e);
                // This return stops the success path below from also running after the failure
                // callback.
                return;
            }
            response.data = bean;
            callback.onSuccess(response);
        } else {
            // No exception exists here, so null is passed; onFailure does not read the throwable.
            onFailure(statusCode, headers, responseString, null);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // All error paths share this method, so errorMsg holds the raw body, or an empty string
        // for an empty reply.
        response.code = i;
        response.errorMsg = s;
        response.headers = headers;
        callback.onError(response);
    }

}
