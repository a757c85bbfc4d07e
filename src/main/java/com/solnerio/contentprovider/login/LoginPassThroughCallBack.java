/*
 * Relays the results of LoginApi.loginWithCaptcha unchanged. onSuccess and onError hand the same
 * ResponseBean straight to the wrapped caller callback, so LoginProxy.login callers see exactly
 * what the API reported.
 */
package com.solnerio.contentprovider.login;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class LoginPassThroughCallBack implements HttpCallBack {
	final LoginProxy provider;
	final HttpCallBack callBack;

	LoginPassThroughCallBack(LoginProxy provider, HttpCallBack callBack) {
		this.provider = provider;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean error) {
		callBack.onError(error);
	}
}
