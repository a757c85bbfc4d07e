/*
 * Turns the reply to a captcha-send request into a callback. A 200 reply is parsed with the
 * application's shared Gson into a SecurityCodeBean and delivered through onSuccess. Any other
 * status, a parse failure or a transport failure goes through LoginApi.reportError to onError. The
 * ResponseBean created by LoginApi is filled in either way, so its flagId reaches the caller
 * unchanged.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

/**
 * 发送验证码
 * 
 */
class CaptchaSendHandler extends TextHttpResponseHandler {

    final ResponseBean responseBean;
    final HttpCallBack callBack;
    final LoginApi api;

    CaptchaSendHandler(LoginApi api, ResponseBean bean, HttpCallBack callBack) {
        super();
        this.api = api;
        this.responseBean = bean;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Only 200 counts as success; any other status arriving in onSuccess is reported as an
        // error with a fixed message and no throwable.
        if (statusCode == 200) {
            try {
                SecurityCodeBean info = UILApplication.getInstance().gson
                        .fromJson(responseString, SecurityCodeBean.class);
                System.out.println(info);
                responseBean.data = info;
                callBack.onSuccess(responseBean);
            } catch (Exception e) {
                this.api.reportError(responseBean, statusCode, headers, "服务器返回数据异常", e,
                        callBack);
            }
        } else {
            this.api.reportError(responseBean, statusCode, headers, "服务器返回数据异常", null, callBack);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        this.api.reportError(responseBean, statusCode, headers, responseString, throwable, callBack);
    }

}
