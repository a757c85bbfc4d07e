/*
 * Filters a seckill response so that only entries with a non-empty max_price reach the caller.
 * When sec_info is null, the bean is passed through as it is, and errors are forwarded unchanged.
 */
package com.solnerio.contentprovider.home;

import com.solnerio.apis.mllhome.bean.SecKillGoodBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class SecKillCallback implements HttpCallBack {
    final HomeDataProvider owner;
    final HttpCallBack back;

    SecKillCallback(HomeDataProvider owner, HttpCallBack back) {
        this.owner = owner;
        this.back = back;
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        SecKillGoodBean killGoodBean = (SecKillGoodBean) bean.data;
        List<SecKillGoodBean.SecInfoEntity> s = new ArrayList<SecKillGoodBean.SecInfoEntity>();
        // A null sec_info is left null rather than being replaced with an empty list.
        List<SecKillGoodBean.SecInfoEntity> secInfoEntities = killGoodBean.sec_info;
        if (secInfoEntities != null) {
            int ten = secInfoEntities.size();
            for (int i = 0; i < ten; i++) {
                // For example, entries priced 12, null and empty keep only the first, and the kept
                // entries stay in their original order.
                if (secInfoEntities.get(i).max_price != null && !"".equals(secInfoEntities.get(i).max_price)) {
                    s.add(secInfoEntities.get(i));
                }
            }
            System.gc();
            killGoodBean.sec_info = s;
        }
        bean.data = killGoodBean;
        back.onSuccess(bean);
    }

    @Override
    public void onError(ResponseBean bean) {
        back.onError(bean);
    }
}
