/*
 * Wraps a caller's HTTP callback so that both success and error responses carry the flag id given
 * at construction before they are passed on.
 */
package com.solnerio.contentprovider;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class FlagCallBack implements HttpCallBack {
    final HomeProvider owner;
    final String flagId;
    final HttpCallBack back;

    FlagCallBack(HomeProvider owner, String flagId, HttpCallBack back) {
        this.owner = owner;
        this.flagId = flagId;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // This overwrites any flagId already on the bean, so the caller can tell which request
        // this reply answers.
        bean.flagId = flagId;
        back.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        bean.flagId = flagId;
        back.onError(bean);
    }
}
