/*
 * Passes ModelApi.loadDetail results through for ModelProxy.getModelCategory. The same
 * ResponseBean reaches the caller's onSuccess or onError unchanged.
 */
package com.solnerio.contentprovider.model;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class ModelForwardCallBack implements HttpCallBack {
	final ModelProxy provider;
	final HttpCallBack callBack;

	ModelForwardCallBack(ModelProxy provider, HttpCallBack callBack) {
		this.provider = provider;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean response) {
		callBack.onSuccess(response);
	}

	@Override
	public void onError(ResponseBean error) {
		callBack.onError(error);
	}
}
