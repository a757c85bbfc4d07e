/*
 * Forwards location responses to the caller's callback unchanged, on both success and error. These
 * methods use only back and never read owner.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class ExprLocationCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack back;

    ExprLocationCallback(HomeDataProvider owner, HttpCallBack back) {
        this.owner = owner;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        back.onSuccess(responseBean);
    }

    @Override
    public void onError(ResponseBean responseBean) {
        back.onError(responseBean);
    }
}
