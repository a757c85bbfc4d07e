/*
 * Turns a floor-ad response into a list of nine floor lists in a fixed order and hands that to the
 * caller in place of the original FloorBean. Each floor keeps its own slot, and a null or empty
 * floor becomes a new empty list. Positions therefore never shift, and the result always has nine
 * entries. Errors are forwarded unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class FloorListCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack back;

    FloorListCallback(HomeDataProvider owner, HttpCallBack back) {
        this.owner = owner;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // After this method, bean.data no longer holds the FloorBean but the list built below, so
        // the caller must read it as a list of lists.
        FloorBean floorBean = (FloorBean) bean.data;
        // 每个楼层占一个位置，无数据时放入空列表
        List<List<?>> recList = new ArrayList<>();

        // This is slot 0. The null check comes first so that size() is never called on a missing
        // list.
        if (null != floorBean.khapp_syzrk && floorBean.khapp_syzrk.size() > 0) {
            recList.add(floorBean.khapp_syzrk);
        } else {
            recList.add(new ArrayList<>());
        }

        // Slots 1 to 7 follow the same rule for M_sy2f through M_sy8f, in that order.
        if (null != floorBean.M_sy2f && floorBean.M_sy2f.size() > 0) {
            recList.add(floorBean.M_sy2f);
        } else {
            recList.add(new ArrayList<>());
        }

        if (null != floorBean.M_sy3f && floorBean.M_sy3f.size() > 0) {
            recList.add(floorBean.M_sy3f);
        } else {
            recList.add(new ArrayList<>());
        }

        if (null != floorBean.M_sy4f && floorBean.M_sy4f.size() > 0) {
            recList.add(floorBean.M_sy4f);
        } else {
            recList.add(new ArrayList<>());
        }

        if (null != floorBean.M_sy5f && floorBean.M_sy5f.size() > 0) {
            recList.add(floorBean.M_sy5f);
        } else {
            recList.add(new ArrayList<>());
        }

        if (null != floorBean.M_sy6f && floorBean.M_sy6f.size() > 0) {
            recList.add(floorBean.M_sy6f);
        } else {
            recList.add(new ArrayList<>());
        }

        if (null != floorBean.M_sy7f && floorBean.M_sy7f.size() > 0) {
            recList.add(floorBean.M_sy7f);
        } else {
            recList.add(new ArrayList<>());
        }

        if (null != floorBean.M_sy8f && floorBean.M_sy8f.size() > 0) {
            recList.add(floorBean.M_sy8f);
        } else {
            recList.add(new ArrayList<>());
        }

        // This is slot 8, the last. For example, if only M_sy3f has items, the result is nine
        // lists with data only at index 2.
        if (null != floorBean.khapp_syxgt && floorBean.khapp_syxgt.size() > 0) {
            recList.add(floorBean.khapp_syxgt);
        } else {
            recList.add(new ArrayList<>());
        }

        bean.data = recList;
        back.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        back.onError(bean);
    }
}
