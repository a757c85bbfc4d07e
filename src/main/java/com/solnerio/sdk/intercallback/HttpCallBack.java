package com.solnerio.sdk.intercallback;

import com.solnerio.sdk.bean.ResponseBean;

public interface HttpCallBack {
	void onSuccess(ResponseBean response);

	void onError(ResponseBean response);
}
