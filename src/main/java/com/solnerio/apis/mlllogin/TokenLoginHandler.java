/*
 * Handles the token re-login reply the same way as the captcha login, saving Set-Cookie headers
 * and parsing the body into a SecurityCodeBean. It also records a successful login in
 * LocalDatabase. The parsed bean is attached to the ResponseBean before the database step, and
 * onSuccess is called whether or not the server's error field is "0".
 */
package com.solnerio.apis.mlllogin;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;

/**
 * token登陆信息回调
 * 
 */
class TokenLoginHandler extends TextHttpResponseHandler {

    final ResponseBean responseBean;
    final HttpCallBack callBack;
    final LoginApi api;

    TokenLoginHandler(LoginApi api, ResponseBean bean, HttpCallBack callBack) {
        super();
        this.api = api;
        this.responseBean = bean;
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode == 200) {
            try {
                if (headers.length > 0) {
                    BufferedHeader header;
                    ArrayList<BufferedHeader> list = new ArrayList<BufferedHeader>();
                    for (Header h : headers) {
                        header = (BufferedHeader) h;
                        if ("Set-Cookie".equals(header.getName())) {
                            list.add(header);
                        }
                    }
                    if (list.size() > 0) {
                        HttpUtils.saveCookies(api.context, list);
                    }
                }
                SecurityCodeBean info = UILApplication.getInstance().gson
                        .fromJson(responseString, SecurityCodeBean.class);
                responseBean.data = info;
                LocalDatabase manager = LocalDatabase.getInstance();
                // A null error field throws here and is reported as a failure; only "0" updates
                // the local user store.
                if (info.error.equals("0")) {
                    // Example: a reply with error "0", userName "u1" and an empty mobile_phone
                    // stores "u1" as mobile_phone, then saves the user and records "u1" as the
                    // last user.
                    if (TextUtils.isEmpty(info.mobile_phone)) {
                        info.mobile_phone = info.userName;
                    }
                    // insertLastUser runs after the userName fallback, so the last-user entry uses
                    // the filled-in phone value.
                    manager.replaceUser(info);
                    manager.insertLastUser(info.mobile_phone);
                }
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
