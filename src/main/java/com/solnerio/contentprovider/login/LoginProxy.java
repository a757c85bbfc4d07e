/*
 * Wraps LoginApi for callers holding a Context and pairs each request with a package-private
 * callback. The captcha login passes its result through untouched. The token login and the captcha
 * send both rebuild the SecurityCodeBean before the caller sees it on success.
 */
package com.solnerio.contentprovider.login;

import android.content.Context;

import com.solnerio.apis.mlllogin.LoginApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class LoginProxy {

	private final LoginApi loginApi;

	public LoginProxy(Context context) {
		loginApi = new LoginApi(context);
	}

	/**
	 * 登录
	 */
	public void login(String mobile, String securityCode, String openId, final HttpCallBack callback) {
		// The caller's callback is wrapped rather than passed directly, so every login request
		// goes through a callback in this package.
		loginApi.loginWithCaptcha(mobile, securityCode, openId, new LoginPassThroughCallBack(this, callback));
	}

	/**
	 * 通过旧口令重新登录
	 */
	public void getSecurityCode(String mobile, String openId, final HttpCallBack callBack) {
		loginApi.loginWithToken(mobile, openId, new SecurityCodeCopyCallBack(this, callBack));
	}

	/**
	 * 获取验证码
	 */
	public void checkSecurityCode(String mobile, String securityCode, final HttpCallBack callBack) {
		loginApi.sendCaptcha(mobile, securityCode, new SecurityCodeCheckCallBack(this, callBack));
	}
}
