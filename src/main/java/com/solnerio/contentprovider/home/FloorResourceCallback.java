/*
 * Wraps the floor resource list from a FloorBean in an outer list and passes that to the caller
 * instead of the bean. Errors go through unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class FloorResourceCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack back;

    FloorResourceCallback(HomeDataProvider owner, HttpCallBack back) {
        this.owner = owner;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        FloorBean floorBean = (FloorBean) bean.data;
        List<List<?>> recList = new ArrayList<>();
        // Unlike FloorListCallback, there is no placeholder here. A null or empty khAPP_rsc yields
        // an empty outer list; otherwise the outer list has exactly one element.
        if (null != floorBean.khAPP_rsc && floorBean.khAPP_rsc.size() > 0) {
            recList.add(floorBean.khAPP_rsc);
        }
        bean.data = recList;
        back.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        back.onError(bean);
    }
}
