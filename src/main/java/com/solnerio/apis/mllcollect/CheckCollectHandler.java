/*
 * Handles the reply to the is-it-collected check. A 200 reply is parsed by Gson into an ArrayList
 * of JsonBean.MyJson, using CheckCollectTypeToken for the generic type, and passed to onSuccess on
 * the ResponseBean built by CollectApi.checkCollect. Other statuses, parse errors and transport
 * failures set code, errorMsg and headers and go to onError.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import java.util.ArrayList;

import org.apache.http.Header;

class CheckCollectHandler extends TextHttpResponseHandler {
    CollectApi api;
    ResponseBean response;
    HttpCallBack callback;
    CheckCollectHandler(CollectApi api,ResponseBean response,HttpCallBack callback){
        this.api = api;
        this.response=response;
        this.callback=callback;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.logVerbose("statusCode & response", statusCode + "&" + response);
        // A body that is null, empty or the literal text null is dropped here, so neither callback
        // runs for it.
        if (response != null && !"".equals(response) && !"null".equals(response)) {
            if (statusCode == 200) {
                try {
                    // A plain class literal would lose the element type, so the TypeToken subclass
                    // supplies the full parameterized ArrayList type to Gson.
                    ArrayList<JsonBean.MyJson> myJsons = UILApplication.getInstance().gson.fromJson(response, new CheckCollectTypeToken(this).getType());
                    this.response.data=myJsons;
                    callback.onSuccess(this.response);

                } catch (Exception e) {
                    this.response.code=statusCode;
                    this.response.errorMsg="检测是否收藏异常";
                    this.response.headers=headers;
                    callback.onError(this.response);
                }
            } else {
                this.response.code=statusCode;
                this.response.errorMsg="检测是否收藏异常";
                this.response.headers=headers;
                callback.onError(this.response);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.response.code=statusCode;
        this.response.errorMsg=errorResponse;
        this.response.headers=headers;
        callback.onError(this.response);
    }
}
