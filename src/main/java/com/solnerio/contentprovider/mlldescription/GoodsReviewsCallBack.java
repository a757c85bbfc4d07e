/*
 * Passes success and error results to the wrapped callback untouched, so result.data keeps
 * whatever type the reviews call produced.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class GoodsReviewsCallBack implements HttpCallBack{
	final HttpCallBack callback;
	GoodsReviewsCallBack(HttpCallBack callback){
		this.callback=callback;
	}
	@Override
	public void onSuccess(ResponseBean result) {
		callback.onSuccess(result);
	}

	@Override
	public void onError(ResponseBean result) {
		callback.onError(result);
	}
	
}
