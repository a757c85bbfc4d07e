/*
 * Builds the login-related GET requests and pairs each one with its own response handler, and all
 * of them share one error path. Each public method makes a fresh ResponseBean tagged with the
 * caller's flagId. It appends the arguments to the query string exactly as given and hands both to
 * HttpUtils.get, after which the handler fills that bean and calls back.
 */
package com.solnerio.apis.mlllogin;

import android.content.Context;
import android.text.TextUtils;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.HttpUtils;

import org.apache.http.Header;

/**
 * 登录相关api接口
 */
public class LoginApi {

	/**
	 * Kept so LoginHandler and TokenLoginHandler can pass it to HttpUtils.saveCookies.
	 */
	final Context context;

	public LoginApi(Context context) {
		this.context = context;
	}

	/**
	 * 获取验证码
	 */
	public void sendCaptcha(String mobile, String flagId, HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		HttpUtils.get("http://www.shop.example/solr_api/captcha/mobileCaptcha/create_send_captcha.do?phoneNumber="
				+ mobile + "&captchaType=android", null,
				new CaptchaSendHandler(this, bean, callBack));
	}

	/**
	 * 通过验证码登录
	 */
	public void loginWithCaptcha(String username, String captcha, String flagId,
			HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		HttpUtils.get("http://www.shop.example/java_api/Order/login.do?act=act_login_app&username="
				+ username + "&captcha=" + captcha
				+ "&appId=android&captchaType=android", null,
				new LoginHandler(this, bean, callBack));
	}

	/**
	 * 通过旧口令重新登录
	 */
	public void loginWithToken(String token, String flagId, HttpCallBack callBack) {
		final ResponseBean bean = new ResponseBean();
		bean.flagId = flagId;
		HttpUtils.get("http://www.shop.example/java_api/Order/login.do?act=act_login_app&token="
				+ token, null, new TokenLoginHandler(
				this, bean, callBack));
	}

	/**
	 * 报告错误
	 */
	final void reportError(ResponseBean bean, int code, Header[] headers,
			String msg, Throwable e, HttpCallBack callBack) {
		// Does nothing when either bean or callBack is null. Otherwise code is always overwritten,
		// while msg, headers and e replace earlier values only when non-empty or non-null, so an
		// empty message keeps whatever errorMsg the bean already had.
		if (bean != null && callBack != null) {
			bean.code = code;
			if (!TextUtils.isEmpty(msg)) {
				bean.errorMsg = msg;
			}
			if (headers != null) {
				bean.headers = headers;
			}
			if (e != null) {
				bean.throwable = e;
			}
			callBack.onError(bean);
		}
	}
}
