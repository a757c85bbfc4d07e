/*
 * Handles the result of LoginApi.loginWithToken. On success it copies the returned
 * SecurityCodeBean field by field into a new bean and puts the copy into the same response before
 * forwarding it. Errors go through unchanged.
 */
package com.solnerio.contentprovider.login;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class SecurityCodeCopyCallBack implements HttpCallBack {
	final LoginProxy provider;
	final HttpCallBack callBack;

	SecurityCodeCopyCallBack(LoginProxy provider, HttpCallBack callBack) {
		this.provider = provider;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		// The cast assumes response.data holds a SecurityCodeBean. If data is null, the field
		// reads below throw NullPointerException before the caller's onSuccess runs.
		SecurityCodeBean loginBean = (SecurityCodeBean) response.data;
		SecurityCodeBean temp  = new SecurityCodeBean();
		temp.alias = loginBean.alias;
		temp.avatar = loginBean.avatar;
		temp.error = loginBean.error;
		temp.mobile_phone = loginBean.mobile_phone;
		temp.msg = loginBean.msg;
		temp.sex = loginBean.sex;
		temp.token = loginBean.token;
		temp.user_id = loginBean.user_id;
		temp.userName = loginBean.userName;
		// Only the data object is replaced; the ResponseBean handed to the caller is the one the
		// API delivered.
		response.data = temp;
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean error) {
		callBack.onError(error);
	}
}
