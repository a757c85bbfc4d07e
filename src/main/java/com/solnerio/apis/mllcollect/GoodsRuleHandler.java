/*
 * Handles the goods-rule query reply. A 200 body becomes an UpdataGoodsBean through the app-wide
 * Gson and is passed to onSuccess on the ResponseBean from CollectApi.queryGoodsRule. Every other
 * outcome sets code, errorMsg and headers and calls onError. Unlike the other handlers, it logs
 * nothing.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

class GoodsRuleHandler extends TextHttpResponseHandler {
    CollectApi api;
    ResponseBean response;
    HttpCallBack callback;
    GoodsRuleHandler(CollectApi api,ResponseBean response,HttpCallBack callback){
        this.api = api;
        this.response=response;
        this.callback=callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (statusCode == 200) {
            try {
                // Any parse exception, such as one from malformed JSON, is caught below and
                // reported with status 200 and the fixed message.
                UpdataGoodsBean bean = UILApplication.getInstance().gson.fromJson(response, UpdataGoodsBean.class);
                this.response.data=bean;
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
        // errorMsg takes the raw error body rather than the fixed text used in onSuccess.
        this.response.code=statusCode;
        this.response.errorMsg=errorResponse;
        this.response.headers=headers;
        callback.onError(this.response);
    }
}
