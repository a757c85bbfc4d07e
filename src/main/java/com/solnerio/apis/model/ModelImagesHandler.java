/*
 * Parses the image-list reply for one suit into an ArrayList of ModelImages and passes it to the
 * callback inside the caller's ResponseBean, without caching it. Only a 200 status is parsed.
 * Other statuses, and exceptions from parsing or from callback.onSuccess, go to onError with a
 * fixed message. Transport failures carry the raw body and the throwable.
 */
package com.solnerio.apis.model;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import java.util.ArrayList;

import org.apache.http.Header;

class ModelImagesHandler extends TextHttpResponseHandler {
    final ModelApi api;
    final ResponseBean bean;
    final HttpCallBack callback;

    ModelImagesHandler(ModelApi api, ResponseBean bean, HttpCallBack callback) {
        super();
        this.api = api;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (statusCode == 200) {
            try {
                // The element type comes from ModelImagesTypeToken, because a class literal cannot
                // tell Gson the ArrayList<ModelImages> generic type. This handler uses the
                // application Gson directly rather than api.gson.
                ArrayList<ModelImages> list = UILApplication.getInstance().gson.fromJson(responseBody, new ModelImagesTypeToken(ModelImagesHandler.this).getType());

                // An empty body parses to null, and that null still reaches onSuccess as data.
                bean.data = list;
                callback.onSuccess(bean);
            } catch (Exception e) {
                bean.code = statusCode;
                bean.errorMsg = "获取数据失败";
                bean.headers = headers;
                callback.onError(bean);
            }
        } else {
            bean.code = statusCode;
            bean.errorMsg = "获取数据失败";
            bean.headers = headers;
            callback.onError(bean);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        bean.code = statusCode;
        bean.errorMsg = responseBody;
        bean.headers = headers;
        bean.throwable = error;
        callback.onError(bean);
    }
}
