/*
 * Decodes the specification reply into a GoodsTypeParamsBean and hands it to the caller's
 * callback. Only a non-empty body with status 200 is decoded. Empty bodies, other statuses and
 * decode exceptions each fill code, the fixed errorMsg and headers, then call onError.
 */
package com.solnerio.apis.mlldescription;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsTypeParamsCallback extends TextHttpResponseHandler {
    final DescriptionApi owner;
    final ResponseBean response;
    final HttpCallBack callback;

    GoodsTypeParamsCallback(DescriptionApi descriptionApi, ResponseBean responseBean, HttpCallBack callBack) {
        owner = descriptionApi;
        response = responseBean;
        callback = callBack;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // The order matters: the body is tested first, so an empty reply fails even with status
        // 200.
        if (!s.equals("")){
            if (i == 200) {

                try {
                    // The shared Gson from UILApplication is reused; a body of JSON null yields
                    // null data rather than an exception.
                    GoodsTypeParamsBean bean =  UILApplication.getInstance().gson.fromJson(s,GoodsTypeParamsBean.class);

                    response.data = bean;
                    // The success callback is inside the try, so a throw from it is caught and
                    // turned into an onError for the same ResponseBean.
                    callback.onSuccess(response);

                }catch (Exception e){
                    response.code = i;
                    response.errorMsg = "获取数据错误";
                    response.headers = headers;
                    callback.onError(response);
                }
            }else {
                response.code = i;
                response.errorMsg = "获取数据错误";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = i;
            response.errorMsg = "获取数据错误";
            response.headers = headers;
            callback.onError(response);
        }
    }

    /*请求失败*/
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Here errorMsg is the raw response text rather than the fixed message.
        response.code = i;
        response.errorMsg = s;
        response.headers = headers;
        callback.onError(response);
    }
}
