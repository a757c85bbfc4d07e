/*
 * Reads the wallet reply as a JSON envelope whose error field decides the outcome. A value of 0
 * parses the nested result into a TotalWalletBean for onSuccess, and anything else yields onError
 * with the envelope's msg. All error fields are written onto the ResponseBean directly rather than
 * through UserCenterApi.reportError.
 */
package com.solnerio.apis.mllusercenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.TotalWalletBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

class WalletHandler extends TextHttpResponseHandler{
	
	final ResponseBean response;
	final HttpCallBack callBack;
	final UserCenterApi api;
	public WalletHandler(UserCenterApi api,ResponseBean bean,HttpCallBack callBack){
		this.api= api;
		this.response= bean;
		this.callBack=callBack;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		response.code = statusCode;
		response.errorMsg = responseString;
		response.headers = headers;
		callBack.onError(response);
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if(statusCode == 200){   // 收到数据
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// A missing or non-numeric error field reads as 0 and is handled as success.
				int error = jsonObject.optInt("error");
				if(error == 0){   
					// The body is logged under the tag "updateUsername".
					Logger.logVerbose("updateUsername", responseString);
					String result = jsonObject.optString("result");
					TotalWalletBean walletBean = UILApplication.getInstance().gson.fromJson(result, TotalWalletBean.class);
					response.data = walletBean ;// walletBean 对象
					callBack.onSuccess(response);
				}else{
					response.code = statusCode;
					response.errorMsg = jsonObject.optString("msg");
					response.headers = headers;
					callBack.onError(response);
				}
			} catch (Exception e) {
				response.code = statusCode;
				response.errorMsg = "数据请求错误";
				response.headers = headers;
				callBack.onError(response);
			}
		}
		else{
			// error
			response.code = statusCode;
			response.errorMsg = "数据请求错误";
			response.headers = headers;
			callBack.onError(response);
		}
	}

}
