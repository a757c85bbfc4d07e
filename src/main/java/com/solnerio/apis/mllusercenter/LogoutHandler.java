/*
 * Parses the logout reply into a MesssageBean for the callback, with failures sent to
 * UserCenterApi.reportError.
 */
package com.solnerio.apis.mllusercenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class LogoutHandler extends TextHttpResponseHandler {

	final ResponseBean response;
	final HttpCallBack callBack;
	final UserCenterApi api;
	LogoutHandler(UserCenterApi api, ResponseBean bean, HttpCallBack callBack){
		super();
		this.api =api;
		this.response = bean;
		this.callBack = callBack;
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// An empty body ends handling here with no callback of any kind, whatever the status code.
		if (!responseString.equals("")) {// 空响应不处理
			if (statusCode == 200) { // 收到数据
				try {
					
					// Logged under the tag "exit" before parsing.
					Logger.logVerbose("exit", responseString);
					MesssageBean messageBean = UILApplication.getInstance().gson.fromJson(responseString, MesssageBean.class);
					response.data = messageBean;
					// Only the success path checks for a null callBack here; reportError does the
					// same check itself, so a missing callback is skipped on every path.
					if(callBack !=null){ 
					callBack.onSuccess(response);
					}
				} catch (Exception e) {
					 this.api.reportError(response, statusCode, headers, "服务器返回数据异常", e, callBack);
				}
			} // 收到数据
			else { // 数据异常
				 this.api.reportError( response, statusCode,  headers, "服务器返回数据异常", null, callBack);
			}
		}
	}
	
	
	

	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		 this.api.reportError(response, statusCode, headers, responseString, throwable, callBack);
	}

	
}
