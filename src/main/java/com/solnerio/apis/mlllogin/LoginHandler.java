/*
 * Handles the captcha-login reply. On a 200 status it collects every Set-Cookie header, stores
 * them through HttpUtils.saveCookies with the LoginApi's context, then parses the body into a
 * SecurityCodeBean and passes it on through onSuccess. Parse errors, other statuses and transport
 * failures go to LoginApi.reportError.
 */
package com.solnerio.apis.mlllogin;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;

/**
 * 登录
 */
class LoginHandler extends TextHttpResponseHandler {
    final ResponseBean responseBean;
    final HttpCallBack callBack;
    final LoginApi api;

    LoginHandler(LoginApi api, ResponseBean bean, HttpCallBack callBack) {
        super();
        this.api = api;
        this.responseBean = bean;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                BufferedHeader header;
                // Cookies are saved before the body is parsed, so they are kept even when parsing
                // then fails.
                if (headers.length > 0) {
                    ArrayList<BufferedHeader> cookies = new ArrayList<BufferedHeader>();
                    for (Header h : headers) {
                        // Each header is cast to BufferedHeader; a header of another type throws
                        // here, and the catch below turns that into an error report.
                        header = (BufferedHeader) h;
                        if ("Set-Cookie".equals(header.getName())) {
                            cookies.add(header);
                        }
                    }
                    // saveCookies is skipped when no Set-Cookie header came back.
                    if (cookies.size() > 0) {
                        HttpUtils.saveCookies(api.context, cookies);
                    }
                }
                Gson gson = UILApplication.getInstance().gson;
                SecurityCodeBean info = gson
                        .fromJson(responseString, SecurityCodeBean.class);
                responseBean.data = info;
                // An exception thrown from the callback's own onSuccess is also caught below and
                // reported through onError on the same bean.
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
