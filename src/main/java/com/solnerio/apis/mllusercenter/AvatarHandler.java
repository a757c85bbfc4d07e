/*
 * Handles the avatar upload reply as raw bytes. A 200 body is decoded with the platform default
 * charset and parsed into a MessageImgBean for onSuccess. Errors go through
 * UserCenterApi.reportError with the decoded body as the message.
 */
package com.solnerio.apis.mllusercenter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import org.apache.http.Header;

/**
 * 上传头像
 * 
 */
class AvatarHandler extends AsyncHttpResponseHandler {
	final ResponseBean bean;
	final HttpCallBack callBack;
	final UserCenterApi api;

	public AvatarHandler(UserCenterApi api, ResponseBean bean,
			HttpCallBack callBack) {
		this.api = api;
		this.bean = bean;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (statusCode == 200) { // 收到数据
			try {
				String result = new String(responseBody);
				MessageImgBean messageBean = UILApplication.getInstance().gson
						.fromJson(result, MessageImgBean.class);
				bean.data = messageBean;
				callBack.onSuccess(bean);
			} catch (Exception e) {
				// When the body is null or empty, no error is reported at all, so the caller gets
				// no callback; the same holds for a non-200 status below.
				if (responseBody != null && responseBody.length != 0) {
					api.reportError(bean, statusCode, headers, new String(
							responseBody), e, callBack);
				}
			}
		} else {
			// error
			if (responseBody != null && responseBody.length != 0) {
				api.reportError(bean, statusCode, headers, new String(
						responseBody), null, callBack);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (responseBody != null && responseBody.length != 0) {
			api.reportError(bean, statusCode, headers, new String(responseBody),
					error, callBack);
		} else {
			// An empty string leaves the bean's existing errorMsg in place, since reportError only
			// copies non-empty messages.
			api.reportError(bean, statusCode, headers, "", error, callBack);
		}
	}
}
