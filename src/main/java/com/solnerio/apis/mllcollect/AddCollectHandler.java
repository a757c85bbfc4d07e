/*
 * Turns the reply to an add-to-collection request into a callback. A 200 body is parsed by the
 * app-wide Gson into a MessageBean and delivered through onSuccess. Any other status, a parse
 * failure or a transport failure fills code, errorMsg and headers on the same ResponseBean and
 * goes to onError.
 */
package com.solnerio.apis.mllcollect;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class AddCollectHandler extends TextHttpResponseHandler {
    CollectApi api;
    /**
     * Created per request by CollectApi with flagId already set; this handler fills in this
     * instance and hands it back.
     */
    ResponseBean response;
    HttpCallBack callback;

    AddCollectHandler(CollectApi api,ResponseBean responseBean,HttpCallBack callBack) {
        this.api=api;
        this.response=responseBean;
        this.callback=callBack;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.logVerbose("insertGoodsToCollect", response);
        // Only exactly 200 counts as success; any other code the library reports as success, such
        // as 204, takes the error branch with the fixed message.
        if (statusCode == 200) {
            try {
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
        // On failure the raw error body, which may be null, becomes the message instead of the
        // fixed text.
        this.response.errorMsg=errorResponse;
        this.response.headers=headers;
        callback.onError(this.response);
    }
}
