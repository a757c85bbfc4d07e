/*
 * Turns the asynchronous reply for a page of goods into a YouLikeBean using the application-wide
 * Gson. A 200 reply is parsed, stored in the caller's ResponseBean, cached under cacheKey and then
 * handed to callback.onSuccess. Any other status, a parse failure or a transport failure goes to
 * HomeRepository.notifyError instead.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger;

import org.apache.http.Header;

class GoodsPageResponseHandler extends TextHttpResponseHandler {
	final ResponseBean response;

	final HomeRepository api;

	final String cacheKey;

	final HttpCallBack callback;

	GoodsPageResponseHandler(HomeRepository api,ResponseBean response,String cacheKey, HttpCallBack callback) {
		this.api = api;
		this.response = response;
		this.cacheKey = cacheKey;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String jsondata) {
		ResponseBean serverRsp = response;
		Logger.logInfo("====http：>猜你喜欢", jsondata);
		if (statusCode == 200) {
			try {
				YouLikeBean obj = UILApplication.getInstance().gson
						.fromJson(jsondata, YouLikeBean.class);
				serverRsp.data = obj;
				// The cache is filled before the callback runs, with a lifetime argument of 60 *
				// 60 * 24 = 86400.
				api.cache.put(cacheKey, obj,60 * 60 * 24);
				// This call sits inside the try, so an exception thrown by the callback itself is
				// also caught and reported through notifyError.
				callback.onSuccess(serverRsp);
			} catch (Exception e) {
				api.notifyError(serverRsp, statusCode, headers, "服务器返回数据异常",
						e, callback);
			}
		} else {
			api.notifyError(serverRsp, statusCode, headers, "服务器返回数据异常",
					null, callback);
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String jsondata, Throwable e) {
		// On failure the raw body text is passed on as the error message.
		api.notifyError(response, statusCode, headers, jsondata,e,callback);
	}
}
