/*
 * Forwards the add-to-collection result and errors unchanged to the caller's callback.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class CollectCallBack implements HttpCallBack {
	final CollectManager outer;
	final HttpCallBack callback;

	CollectCallBack(CollectManager outer, HttpCallBack callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseBean item) {
		callback.onSuccess(item);
	}

	@Override
	public void onError(ResponseBean item) {
		callback.onError(item);
	}

}
