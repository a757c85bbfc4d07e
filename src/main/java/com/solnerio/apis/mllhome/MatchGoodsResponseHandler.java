/*
 * Parses the reply of a goods request as a JSON array of MatcjGoodsBean and wraps the list in a
 * MyBean. It then puts the MyBean in the caller's ResponseBean and in the cache, and calls the
 * callback. A bad status or a parse error goes to HomeRepository.notifyError.
 */
package com.solnerio.apis.mllhome;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.apis.mllhome.bean.MyBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.Logger;

import java.util.List;

import org.apache.http.Header;

class MatchGoodsResponseHandler extends TextHttpResponseHandler {
	final ResponseBean response;

	final HomeRepository api;

	final String cacheKey;

	final HttpCallBack callback;

	MatchGoodsResponseHandler(HomeRepository api,ResponseBean response,String cacheKey,HttpCallBack callback) {
		this.api = api;
		this.response = response;
		this.cacheKey = cacheKey;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String jsondata) {
		ResponseBean serverRsp = response;
		if (statusCode == 200) {
			try {
				// Uses the repository's own Gson with the token's getType(), which keeps the
				// element type that a plain List.class would lose.
				List<MatcjGoodsBean> goodsList = api.gson.fromJson(jsondata, new MatchGoodsListToken().getType());
				// The array has no enclosing object, so MyBean supplies one for response.data and
				// for the cache entry.
				MyBean obj = new MyBean();
				obj.lit = goodsList;
				serverRsp.data = obj;
				api.cache.put(cacheKey, obj, 24 * 60 * 60);
				callback.onSuccess(serverRsp);
			}catch (Exception e) {
				api.notifyError(serverRsp, statusCode, headers, "服务器返回数据异常", e, callback);
			}
		}else {
			api.notifyError(serverRsp, statusCode, headers, "服务器返回数据异常", null, callback);
		}
		// Runs after the callback or the error report on every onSuccess call, whatever the
		// status.
		Logger.logInfo("====http：>找搭配", jsondata);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String jsondata, Throwable e) {
		api.notifyError(response, statusCode, headers, jsondata,e,callback);
	}
}
