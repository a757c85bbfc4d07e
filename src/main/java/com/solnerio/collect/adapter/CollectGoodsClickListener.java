/*
 * Forwards a tap on a collected-goods row to the adapter subclass. It passes the goods_id of the
 * item object captured at bind time rather than an index.
 */
package com.solnerio.collect.adapter;

import android.view.View;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

class CollectGoodsClickListener implements View.OnClickListener {
    final CollectListAdapter owner;
    final MyCollectListBean dataBean;

    CollectGoodsClickListener(CollectListAdapter owner, MyCollectListBean dataBean) {
        this.owner = owner;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {

        owner.onGoodsClicked(dataBean.goods_id);
    }
}
