/*
 * Handles the remove-from-collection reply. A 200 body is parsed by Gson into a MessageBean and
 * delivered with onSuccess on the ResponseBean from CollectApi.removeFromCollect. A different
 * status or a parse exception sets code, a fixed message and headers before calling onError.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class DeleteCollectHandler extends TextHttpResponseHandler {
    CollectApi api;
    ResponseBean response;
    HttpCallBack callback;
    DeleteCollectHandler(CollectApi api,ResponseBean response,HttpCallBack callback){
        this.api = api;
        this.response=response;
        this.callback=callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.logVerbose("deleteGoodsToCollect response", response);
        // Other success codes, such as 204, are reported as errors with the fixed message.
        if (statusCode == 200) {
            try {
                // For an empty body Gson returns null without throwing, so onSuccess can carry
                // null data.
                MessageBean collectBean = UILApplication.getInstance().gson.fromJson(response, MessageBean.class);
                this.response.data=collectBean;
                callback.onSuccess(this.response);

            } catch (Exception e) {
                this.response.code=statusCode;
                this.response.errorMsg="服务器返回数据异常,请稍后重试";
                this.response.headers=headers;
                callback.onError(this.response);
            }
        } else {
            this.response.code=statusCode;
            this.response.errorMsg="服务器返回数据异常,请稍后重试";
            this.response.headers=headers;
            callback.onError(this.response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.response.code=statusCode;
        // Here errorMsg is the server's error text, which may be null.
        this.response.errorMsg=errorResponse;
        this.response.headers=headers;
        callback.onError(this.response);
    }
}
