/*
 * Delivers city-list responses to the caller, replacing a null host city list with an empty one so
 * the callback always receives a list. Error responses are forwarded untouched.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;

class CityCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack back;

    CityCallback(HomeDataProvider owner, HttpCallBack back) {
        this.owner = owner;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // bean.data must be a CityBean, or this cast fails.
        CityBean cities = (CityBean) bean.data;
        if (cities.getHost_city_list() == null) {
            cities.setHost_city_list(new ArrayList<>());
        }
        bean.data = cities;
        back.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        back.onError(bean);
    }
}
