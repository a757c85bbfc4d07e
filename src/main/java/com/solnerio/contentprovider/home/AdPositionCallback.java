/*
 * Passes ad-position responses to the caller's callback after making sure the ad list is never
 * null, so consumers can iterate it without checks. Error responses go straight through.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class AdPositionCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack back;

    AdPositionCallback(HomeDataProvider owner, HttpCallBack back) {
        this.owner = owner;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // This requires bean.data to hold an AdPositionBean; any other type throws
        // ClassCastException here.
        AdPositionBean adpBean = (AdPositionBean) bean.data;
        if (adpBean.getIpadhomepagead() == null) {
            adpBean.setIpadhomepagead(new ArrayList<>());
        }
        bean.data = adpBean;
        back.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        back.onError(bean);
    }
}
