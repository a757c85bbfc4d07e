/*
 * Reads the order-count reply as a JSON envelope. An error field of 0 means the nested result is
 * parsed into an OrderInfoBean for onSuccess, and any other value becomes an onError carrying the
 * server's msg. It fills the ResponseBean directly instead of using UserCenterApi.reportError.
 */
package com.solnerio.apis.mllusercenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.OrderInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

import com.google.gson.JsonSyntaxException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoHandler extends TextHttpResponseHandler {

	final ResponseBean bean;
	final HttpCallBack callBack;
	final UserCenterApi api;

	public OrderInfoHandler(UserCenterApi api, ResponseBean bean,
			HttpCallBack callBack) {
		this.api = api;
		this.bean = bean;
		this.callBack = callBack;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		bean.code = statusCode;
		bean.errorMsg = responseString;
		bean.headers = headers;
		callBack.onError(bean);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		if (statusCode == 200) { // 收到数据
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// optInt returns 0 when the field is missing or not numeric, so an envelope
				// without error is treated as success.
				int error = jsonObject.optInt("error");
				if (error == 0) {
					// success
					String result = jsonObject.optString("result");
					bean.data = UILApplication.getInstance().gson.fromJson(
							result, OrderInfoBean.class);
					callBack.onSuccess(bean);
				} else {
					bean.code = statusCode;
					bean.errorMsg = jsonObject.optString("msg");
					bean.headers = headers;
					callBack.onError(bean);
				}
			} catch (JSONException | JsonSyntaxException e) {
				e.printStackTrace();
				bean.code = statusCode;
				bean.errorMsg = e.getMessage();
				bean.headers = headers;
				callBack.onError(bean);
			}

		} else { // 数据异常
			bean.code = statusCode;
			bean.errorMsg = responseString;
			bean.headers = headers;
			callBack.onError(bean);
		}
	}

}
