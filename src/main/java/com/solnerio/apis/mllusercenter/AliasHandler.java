/*
 * Parses the reply to an alias update into a MesssageBean and delivers it through the callback.
 * Unlike the handlers that use UserCenterApi.reportError, it writes code, errorMsg and headers
 * onto the ResponseBean directly and calls onError. As a result, no throwable is attached, and a
 * bad status and a parse failure both carry the same fixed message.
 */
package com.solnerio.apis.mllusercenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

/**
 * 修改别名
 * 
 * 
 */
class AliasHandler extends TextHttpResponseHandler {

	final ResponseBean response;
	final HttpCallBack callBack;
	final UserCenterApi api;

	AliasHandler(UserCenterApi api, ResponseBean bean, HttpCallBack callBack) {
		super();
		this.api = api;
		this.response = bean;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		if (statusCode == 200) {
			try {
				// The raw body is logged under the tag "updateUsername" before parsing.
				Logger.logVerbose("updateUsername", responseString);
				MesssageBean messageBean = UILApplication.getInstance().gson
						.fromJson(responseString, MesssageBean.class);
				response.data = messageBean;
				callBack.onSuccess(response);
			} catch (Exception e) {
				response.code = statusCode;
				response.errorMsg = "数据请求错误";
				response.headers = headers;
				callBack.onError(response);
			}
		} else {
			// error
			response.code = statusCode;
			response.errorMsg = "数据请求错误";
			response.headers = headers;
			callBack.onError(response);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		response.code = statusCode;
		// Here the server's body text itself becomes errorMsg, even when it is empty.
		response.errorMsg = responseString;
		response.headers = headers;
		callBack.onError(response);
	}

}
